/*
 * Event carrying one course list entity alongside the code and message given to BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.CourseListEntity;

public class CourseEvent extends BaseEvent {
    public CourseListEntity course;

    public CourseEvent(int code, String msg, CourseListEntity course) {
        super(code, msg);
        this.course = course;
    }

}
