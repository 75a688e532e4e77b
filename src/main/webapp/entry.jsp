<%@ page contentType="text/html; charset=Shift_JIS" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>コメント帳</title></head>
<body>
<h1>コメント帳</h1>
<ul><c:forEach var="error" items="${errors}"><li><c:out value="${error}"/></li></c:forEach></ul>
<form method="post" action="storeComment">
<p>来店日時:
<input name="year" size="4" value="<c:out value="${comment.year}"/>">年
<input name="month" size="2" value="<c:out value="${comment.month}"/>">月
<input name="day" size="2" value="<c:out value="${comment.day}"/>">日
<input name="hour" size="2" value="<c:out value="${comment.hour}"/>">時
<input name="min" size="2" value="<c:out value="${comment.min}"/>">分</p>
<p>評価 (1から4): <input name="rating" size="1" value="<c:out value="${comment.rating}"/>"></p>
<p>コメント:<br><textarea name="comments" rows="5" cols="60"><c:out value="${comment.comments}"/></textarea></p>
<p>お名前: <input name="name" value="<c:out value="${comment.name}"/>"></p>
<p>メールアドレス: <input name="email" value="<c:out value="${comment.email}"/>"></p>
<p><input type="submit" value="送信"></p>
</form>
</body>
</html>
