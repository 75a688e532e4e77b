/*
 * The comment-entry form's parameters as they were typed, read back by entry.jsp.
 */
package jalvelin.restj2ee.boundary;

/**
 * Every field is a plain String kept exactly as set, with no parsing or checking, so a rejected
 * entry such as the day "30" in February or a halfwidth name can be put back on the request and
 * shown again as typed.
 */
public class CommentForm {

    /**
     * Values may be null or blank; nothing here converts them to the Date and short types that
     * Comment uses.
     */
    private String year, month, day, hour, min, rating, comments, name, email;

    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public String getHour() { return hour; }
    public void setHour(String hour) { this.hour = hour; }
    public String getMin() { return min; }
    public void setMin(String min) { this.min = min; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
