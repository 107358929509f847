/*
 * Event object that carries a single message string in a public field.
 */
package cn.mivarex.toutiao.model.event;

public class LoginBackEvent {
    public String message;

    public LoginBackEvent(String message) {
        this.message = message;

    }
}
