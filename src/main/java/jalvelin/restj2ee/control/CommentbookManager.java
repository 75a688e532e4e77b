/*
 * Stores comments in the embedded H2 database named by the system property commentbook.url.
 */
package jalvelin.restj2ee.control;

import jalvelin.restj2ee.SystemException;
import jalvelin.restj2ee.entity.Comment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Each call opens its own connection and closes it and the statement through try-with-resources,
 * so no connection state is kept between calls.
 */
public class CommentbookManager {

    /**
     * H2 runs this INIT script every time a connection opens with this URL, so the script runs
     * once per stored comment.
     */
    private static final String INIT = ";INIT=RUNSCRIPT FROM 'classpath:commentbook.sql'";

    public void addComment(Comment comment) {
        // The property is read on each call, so it can be changed at runtime, as the tests do
        // before posting.
        String url = System.getProperty("commentbook.url", "jdbc:h2:./commentbook") + INIT;
        try (Connection con = DriverManager.getConnection(url);
             PreparedStatement ps = con.prepareStatement("INSERT INTO commentbook "
                     + "(visited_time, rating, comments, name, email) VALUES (?, ?, ?, ?, ?)")) {
            // visitedTime must be non-null here, or getTime throws before the insert.
            ps.setTimestamp(1, new Timestamp(comment.getVisitedTime().getTime()));
            ps.setShort(2, comment.getRating());
            ps.setString(3, comment.getComments());
            ps.setString(4, comment.getName());
            ps.setString(5, comment.getEmail());
            ps.executeUpdate();
        } catch (SQLException ex) {
            // Only the message is kept, rethrown unchecked so callers need not catch SQLException.
            throw new SystemException(ex.getMessage());
        }
    }
}
