package request;

/**
 * A user's whole album (Photo.getPhotoList at its default limit): event 105 with the ArrayList of Photo.
 */
public class AlbumInfoRequest extends PhotoListRequest {

    public static final int EVENT = 105;

    public AlbumInfoRequest(int uid) {
        super(EVENT, uid, 0, 100);
    }
}
