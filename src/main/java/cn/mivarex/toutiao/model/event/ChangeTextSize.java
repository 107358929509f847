package cn.mivarex.toutiao.model.event;

/**
 * Event carrying one text size; getMessage and setMessage read and write it.
 */
public class ChangeTextSize {
    private int textSize;

    public ChangeTextSize(int textSize) {
        this.textSize=textSize;
    }

    public int getMessage() {
        return textSize;
    }
    public void setMessage(int textSize) {
        this.textSize=textSize;
    }
}
