/*
 * Callback interface that receives an event's parts one call at a time: name, count, value, typed
 * detail, timestamp and duration.
 */
package unnamed;

/**
 *  传递事件数据接口：
 */
public interface EventSink {
/**
 * 事件体类型1
 * */
 int TYPE_ONE = 1;
/**
 * 事件体类型2
 * */
 int TYPE_TWO = 2;


    void onEventName(String str);

    void onEventCount(String str, int i);

    void onEventValue(String str);

    void onEventDetail(int i, String str, String str2);

    void onTimestamp(long j);

    void onDuration(long j);
}
