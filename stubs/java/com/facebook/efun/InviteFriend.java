/* Stand-in for Efun's Facebook invitable-friend bean (Facebook is outside this repository): see EfunFacebookProxy. */
package com.facebook.efun;

public class InviteFriend {

    /** The friend's picture. */
    public static class InviteFriendPicture {
        private final String url;

        InviteFriendPicture(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private String id;
    private String name;
    private InviteFriendPicture picture;

    public InviteFriend() {
    }

    InviteFriend(String id, String name, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.picture = new InviteFriendPicture(pictureUrl);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public InviteFriendPicture getInviteFriendPicture() {
        return picture;
    }
}
