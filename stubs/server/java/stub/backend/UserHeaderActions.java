// Stand-in for the app's backend (act.<real_domain>/index.php?action=Module.method): not the real
// server, a small working replacement that keeps its state in memory. This file answers the user
// page header's background picture upload.
package stub.backend;

/**
 * User.uploadCover (UserApi.uploadCover, sent by BackgroundPictureActivity through
 * PortraitUploadViewModel): the picture in the multipart field "photo" becomes the signed-in
 * user's background picture (the "cover" of User.getUserInfo); the answer carries its URL.
 */
final class UserHeaderActions {

    private final Api api;

    private UserHeaderActions(Api api) {
        this.api = api;
    }

    static void register(Api api) {
        UserHeaderActions h = new UserHeaderActions(api);
        api.add("User.uploadCover", h::uploadCover);
    }

    private Reply uploadCover(Req r) {
        Store.Account a = api.session(r);
        Req.Upload file = r.files.get("photo");
        if (file == null || file.bytes.length == 0) throw Api.error("Please choose a picture.");
        String[] kind = Files.imageKind(file.bytes);
        if (kind == null) throw Api.error("Please upload a picture (PNG, JPEG, GIF or WebP).");
        String name = api.store.saveUpload(kind[0], file.bytes, kind[1]);
        String url = r.baseUrl() + "/upload/" + name;
        a.profile.cover = url;
        return Reply.ok(Json.obj("url", url, "msg", ""));
    }
}
