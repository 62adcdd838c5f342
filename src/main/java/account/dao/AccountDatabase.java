package account.dao;

import java.util.Collections;
import java.util.List;

public final class AccountDatabase extends EmptyEntityDao
{
    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }
}
