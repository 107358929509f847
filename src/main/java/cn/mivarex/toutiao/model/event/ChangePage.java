/*
 * Event that carries one message string, kept exactly as given and returned unchanged.
 */
package cn.mivarex.toutiao.model.event;

public class ChangePage {
    private String message;

    public ChangePage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
