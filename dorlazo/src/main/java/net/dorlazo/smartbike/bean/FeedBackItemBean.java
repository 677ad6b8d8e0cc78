package net.dorlazo.smartbike.bean;

/**
 * One feedback tag: its text, whether it is picked, and the id sent for it.
 */
public class FeedBackItemBean {
    private String id;
    private String content;
    private boolean selected;

    public FeedBackItemBean(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
