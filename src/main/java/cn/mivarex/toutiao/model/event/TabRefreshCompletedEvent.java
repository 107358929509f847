/*
 * Event type with no fields, so an instance carries nothing but its class.
 */
package cn.mivarex.toutiao.model.event;

public class TabRefreshCompletedEvent {

}
