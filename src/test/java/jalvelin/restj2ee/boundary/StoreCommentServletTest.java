/*
 * Drives StoreCommentServlet.doPost with a mocked request whose parameters come from positional
 * values, against an in-memory H2 database, then checks the forward target, the request attributes
 * and the stored rows. Valid input must reach thanks.html and be stored, invalid input must come
 * back to entry.jsp with every error at once, and parallel posts must each parse their own date.
 */
package jalvelin.restj2ee.boundary;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.sql.*;
import java.util.*;
import java.util.concurrent.*;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.*;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class StoreCommentServletTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the servlet's connection closes,
     * so the test can read the row back.
     */
    private static final String URL = "jdbc:h2:mem:commentbook;DB_CLOSE_DELAY=-1";
    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "rating", "comments", "name", "email"};
    private final HttpServletRequest req = mock(HttpServletRequest.class);
    private final HttpServletResponse res = mock(HttpServletResponse.class);
    private final RequestDispatcher dispatcher = mock(RequestDispatcher.class);

    private void post(String... values) throws Exception {
        // Set before doPost, because CommentbookManager reads the property on every call.
        System.setProperty("commentbook.url", URL);
        for (int i = 0; i < NAMES.length; i++) {
            when(req.getParameter(NAMES[i])).thenReturn(values[i]);
        }
        when(req.getRequestDispatcher(anyString())).thenReturn(dispatcher);
        new StoreCommentServlet().doPost(req, res);
    }

    @Test
    public void validEntryIsStoredAndThanksShown() throws Exception {
        // A string of exactly 500 copies of one character, which the servlet must accept.
        String comments = new String(new char[500]).replace("\0", "あ");
        post("2010", "02", "28", "10", "30", "4", comments, "山田太郎", "");
        verify(req).getRequestDispatcher("thanks.html");
        verify(dispatcher).forward(req, res);
        try (Connection con = DriverManager.getConnection(URL);
             ResultSet rs = con.createStatement().executeQuery("SELECT * FROM commentbook")) {
            assertTrue(rs.next());
            assertEquals(Timestamp.valueOf("2010-02-28 10:30:00"), rs.getTimestamp("visited_time"));
            assertEquals(4, rs.getShort("rating"));
            assertEquals(comments, rs.getString("comments"));
            assertEquals("山田太郎", rs.getString("name"));
            assertEquals("", rs.getString("email"));
            // Exactly one row is expected, so other tests sharing this database must store
            // nothing.
            assertFalse(rs.next());
        }
    }

    @Test
    public void invalidEntryComesBackWithAllErrors() throws Exception {
        // Each of the five bad values yields one message, and the list must match in the order the
        // servlet adds them.
        post("2010", "02", "30", "10", "30", "5", new String(new char[501]).replace("\0", "あ"), "ﾔﾏﾀﾞ", "taro@example");
        verify(req).getRequestDispatcher("entry.jsp");
        verify(dispatcher).forward(req, res);
        verify(req).setAttribute("errors", Arrays.asList("正しい来店日時を入力してください", "正しい評価を入力してください",
                "コメントは1000文字以下にしてください", "お名前に半角カナは使用しないでください", "正しいメールアドレスを入力してください"));
        ArgumentCaptor<CommentForm> form = ArgumentCaptor.forClass(CommentForm.class);
        verify(req).setAttribute(eq("comment"), form.capture());
        assertEquals("ﾔﾏﾀﾞ", form.getValue().getName());
    }

    @Test
    public void concurrentPostsParseTheirOwnDates() throws Exception {
        // Each task builds its own test instance, so mocks are never shared between threads.
        // Rating "0" is the only bad value, so a date error would appear if date parsing
        // interfered across threads.
        List<Callable<Object>> posts = Collections.nCopies(800, () -> {
            StoreCommentServletTest test = new StoreCommentServletTest();
            test.post("2010", "02", "28", "10", "30", "0", "", "", "");
            verify(test.req).setAttribute("errors", Arrays.asList("正しい評価を入力してください"));
            return null;
        });
        for (Future<Object> post : Executors.newFixedThreadPool(8).invokeAll(posts)) {
            // get rethrows a failed verify from a worker thread, so it fails the test.
            post.get();
        }
    }
}
