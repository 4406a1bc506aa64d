/*
 * Holds two process-wide flags in one eager singleton: whether a chat screen is open and whether
 * the red dot should show. Both start false.
 */
package tormevex.bean;

public class ShowRedDot {

   private static final ShowRedDot instance = new ShowRedDot();
    private ShowRedDot() {
    }
    public static ShowRedDot getInstancei() {
        return instance;
    }

    private boolean inChat=false;
    private boolean isShow=false;

    public boolean isInChat() {
        return inChat;
    }
    public void setInChat(boolean inChat) {
        this.inChat = inChat;
    }
    public boolean isShow() {
        return isShow;
    }
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

}
