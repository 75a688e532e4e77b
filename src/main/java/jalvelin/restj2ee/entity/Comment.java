/*
 * One entry of the comment book, as it is stored.
 */
package jalvelin.restj2ee.entity;

import java.util.Date;

/**
 * Holds typed values, unlike the all-String CommentForm, and each field maps to one column of the
 * commentbook insert.
 */
public class Comment {

    /**
     * Converted to a SQL Timestamp on insert; it must be set before storing.
     */
    private Date visitedTime;
    /**
     * A short, so an unset rating stays 0.
     */
    private short rating;
    private String comments;
    private String name;
    private String email;

    public Date getVisitedTime() { return visitedTime; }
    public void setVisitedTime(Date visitedTime) { this.visitedTime = visitedTime; }
    public short getRating() { return rating; }
    public void setRating(short rating) { this.rating = rating; }
    public String getComments() { return comments; }
    public void setComments(String comments) { this.comments = comments; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
