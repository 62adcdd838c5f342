package proto;

/**
 * The legacy long-connection client. The connection itself lives in libproto-jni and is driven by
 * ProtoInterface's keep-alive thread; this object is the one Java handle ProtoInterface keeps of
 * it, shared by the whole process.
 */
public class RcClient {

    private static volatile RcClient instance;

    private RcClient() {
    }

    public static RcClient getInstance() {
        if (instance == null) {
            synchronized (RcClient.class) {
                if (instance == null) {
                    instance = new RcClient();
                }
            }
        }
        return instance;
    }
}
