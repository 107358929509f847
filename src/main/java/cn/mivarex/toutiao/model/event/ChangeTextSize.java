package cn.mivarex.toutiao.model.event;

/**
 * Event carrying one text size; getTextSize and setTextSize read and write it.
 */
public class ChangeTextSize {
    private int textSize;

    public ChangeTextSize(int textSize) {
        this.textSize=textSize;
    }

    public int getTextSize() {
        return textSize;
    }
    public void setTextSize(int textSize) {
        this.textSize=textSize;
    }
}
