package cn.mivarex.toutiao.model.event;

/**
 * Event carrying the keyword of a search, stored exactly as given.
 */
public class SearchEvent {
    private String message;

    public SearchEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
