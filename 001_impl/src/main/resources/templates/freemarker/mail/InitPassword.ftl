<html>
<body>
<p>${message}</p>
<p>${loginLabel} ${login}</p>
<p>${passwordLabel} ${password}</p>
<p>${footerMessage}</p>
<p><a href="${mailBaseURL}">${mailBaseURL}</a></p>
</body>
</html>
