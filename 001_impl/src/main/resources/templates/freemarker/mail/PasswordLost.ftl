<html>
<body>
<p>${message}</p>
<p><a href="${link}">${linkLabel}</a></p>
<p>${footerMessage}</p>
<p><a href="${mailBaseURL}">${mailBaseURL}</a></p>
</body>
</html>
