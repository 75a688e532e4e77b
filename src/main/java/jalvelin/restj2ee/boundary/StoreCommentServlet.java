/*
 * Handles a posted comment-entry form by reading its request parameters into a CommentForm, then
 * validating and converting them into a Comment. A valid Comment is stored through
 * CommentbookManager, and the request is forwarded to a thanks page. When validation fails, the
 * collected error messages and the submitted form are set as request attributes and the request is
 * forwarded back to the entry page.
 */
package jalvelin.restj2ee.boundary;

import jalvelin.restj2ee.SystemException;
import jalvelin.restj2ee.ValidationException;
import jalvelin.restj2ee.control.CommentbookManager;
import jalvelin.restj2ee.entity.Comment;
import jalvelin.restj2ee.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/storeComment")
public class StoreCommentServlet extends HttpServlet {
    
    /**
     * Strict parsing makes out-of-range parts such as month 13 or "2010/02/30 10:00" throw
     * ParseException instead of rolling over into a later date.
     */
    private static final SimpleDateFormat YYYYMMDDHHMM_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    static {
        YYYYMMDDHHMM_FORMAT.setLenient(false);
    }
    private static final String DB_ENCODING = "UTF8";
    
    protected void doPost(HttpServletRequest req, HttpServletResponse res) 
        throws ServletException, IOException {
        
        String next = null;
        
        // The form is built before the try block so the raw input is still available to redisplay
        // when validation fails.
        CommentForm form = packParameters(req);
        
        try {
            Comment comment = validate(form);
            new CommentbookManager().addComment(comment);
            next = "thanks.html";
        } catch (ValidationException ex) {
            req.setAttribute("errors", ex.getMessages());
            req.setAttribute("comment", form);
            next = "entry.jsp";
        }
        
        // Both outcomes forward rather than redirect, so the request attributes set above reach
        // entry.jsp.
        req.getRequestDispatcher(next).forward(req, res);
    }

    private CommentForm packParameters(HttpServletRequest req) {
        try {
            // The encoding must be set before the first getParameter call, or it has no effect on
            // how the parameters are decoded.
            req.setCharacterEncoding("Shift_JIS");
        } catch (UnsupportedEncodingException ex) {
            throw new SystemException("invalid form encoding");
        }
        
        CommentForm form = new CommentForm();
        form.setYear(req.getParameter("year"));
        form.setMonth(req.getParameter("month"));
        form.setDay(req.getParameter("day"));
        form.setHour(req.getParameter("hour"));
        form.setMin(req.getParameter("min"));
        form.setRating(req.getParameter("rating"));
        form.setComments(req.getParameter("comments"));
        form.setName(req.getParameter("name"));
        form.setEmail(req.getParameter("email"));
        
        return form;
    }

    private Comment validate(CommentForm form) throws ValidationException {
        Comment comment = new Comment();
        ValidationException ve = new ValidationException();
        
        try {
            // The parts are joined as "year/month/day hour:min". A null part becomes the text
            // "null", which fails parsing and produces the date error.
            synchronized (YYYYMMDDHHMM_FORMAT) {
                comment.setVisitedTime(YYYYMMDDHHMM_FORMAT.parse(new StringBuffer(String.valueOf(form.getYear()))
                        .append("/").append(form.getMonth()).append("/").append(form.getDay())
                        .append(" ")
                        .append(form.getHour()).append(":").append(form.getMin()).toString()));
            }
        } catch (ParseException ex) {
            ve.addError("正しい来店日時を入力してください");
        }
        
        // The default 0 lies outside 1..4, so a missing or non-numeric rating also triggers the
        // range error below.
        comment.setRating((short) 0);
        try {
            comment.setRating(Short.parseShort(form.getRating()));
        } catch (NumberFormatException ignored) {
        }
        if (comment.getRating() < 1 || comment.getRating() > 4) {
            ve.addError("正しい評価を入力してください");
        }
        
        comment.setComments(form.getComments());
        // the length limit is checked on the encoded byte size stored in the DB
        try {
            // The limit counts UTF-8 bytes, not characters. For example, 500 three-byte characters
            // give exactly 1500 bytes and still pass.
            if (form.getComments() != null && form.getComments().getBytes(DB_ENCODING).length > 1500) {
                ve.addError("コメントは1000文字以下にしてください");
            }
        } catch (UnsupportedEncodingException ex) {
            throw new SystemException("invalid DB encoding");
        }
        
        comment.setName(form.getName());
        if (form.getName() != null && StringUtil.includeHankakuKana(form.getName())) {
            ve.addError("お名前に半角カナは使用しないでください");
        }
        
        comment.setEmail(form.getEmail());
        // The email is optional, so the format check runs only when it is present and non-empty.
        if (form.getEmail() != null && !form.getEmail().equals("")) {
            if (!StringUtil.isValidMailAddress(form.getEmail())) {
                ve.addError("正しいメールアドレスを入力してください");
            }
        }
        
        // Errors are accumulated and thrown together, so the user sees every problem at once.
        if (ve.hasErrors()) {
            throw ve;
        }
        
        return comment;
    }
}
