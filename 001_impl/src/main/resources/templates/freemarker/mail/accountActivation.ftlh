<html>
<body>
<p>${translater.translate("LG_EMAIL_ACCOUNT_ACTIVATION_BODY")}</p>
<p><a href="${mailBaseUrl}/easysite/${siteName}/system/workplace-profile/PasswordInitialized?action=initpassword&key=${key?url('UTF-8')}">${translater.translate("LG_EMAIL_ACCOUNT_ACTIVATION_LINK")}</a></p>
</body>
</html>
