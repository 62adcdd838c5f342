/*
 * Reads the new-user and first-login flags from a JSON response body. Each static check parses the
 * body with Gson into a BaseResponse wrapping this class and walks its board list. It returns the
 * flag of the first board whose id is the string "1002". The two checks each reparse the body, and
 * each returns false when the response or its data is missing or no board matches.
 */
package com.quavovo.solrivo.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.km.core.model.BaseResponse;

import java.util.List;

public class NewUser {

    /**
     * Gson fills this list and the Board fields by matching JSON keys to the field names as
     * written, so renaming a field changes which key it reads.
     */
    private List<Board> board;

    public List<Board> getBoard() {
        return board;
    }

    public void setBoard(List<Board> board) {
        this.board = board;
    }

    public class Board{
        private String id;
        private String name;
        private boolean newuser;
        private boolean firstlogin;
        private int perline;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isNewuser() {
            return newuser;
        }

        public void setNewuser(boolean newuser) {
            this.newuser = newuser;
        }

        public boolean isFirstlogin() {
            return firstlogin;
        }

        public void setFirstlogin(boolean firstlogin) {
            this.firstlogin = firstlogin;
        }

        public int getPerline() {
            return perline;
        }

        public void setPerline(int perline) {
            this.perline = perline;
        }
    }

    public static Boolean isNewUser(String body) {
        // The anonymous TypeToken subclass keeps the generic argument NewUser at runtime; a plain
        // class literal would lose it to erasure.
        BaseResponse<NewUser> baseResponse = new Gson().fromJson(body, new TypeToken<BaseResponse<NewUser>>() {
        }.getType());
        if (baseResponse != null) {
            NewUser newUser = baseResponse.getResponse_data();
            if (newUser != null) {
                for (NewUser.Board board : newUser.getBoard()) {
                    // Only the first matching board counts; later boards with the same id are
                    // ignored.
                    if (board.getId().equals("1002")) {
                        return board.isNewuser();
                    }
                }
            }
        }
        // The return type is boxed, but this method never returns null.
        return false;
    }

    public static Boolean isFirstLogin(String body) {
        BaseResponse<NewUser> baseResponse = new Gson().fromJson(body, new TypeToken<BaseResponse<NewUser>>() {
        }.getType());
        if (baseResponse != null) {
            NewUser newUser = baseResponse.getResponse_data();
            if (newUser != null) {
                for (NewUser.Board board : newUser.getBoard()) {
                    if (board.getId().equals("1002")) {
                        return board.isFirstlogin();
                    }
                }
            }
        }
        return false;
    }
}
