/*
 * Stand-in for the Team server, written from this project's calls: a small in-memory HTTPS replacement.
 */
package team.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Team server on 127.0.0.1 over HTTPS, serving what TeamAuthenticationClient and TeamAPIClient call:
 * <ul>
 * <li>POST {tenant}/auth/oauth2/token: OAuth2 password grant, client authenticated with HTTP Basic;</li>
 * <li>POST {tenant}/api/wellavan/discussions/ (201 + Location), GET .../discussions/search?domain=masterEntity&amp;q=,
 * PUT .../discussions/{id}/members/invite and .../members/ban (JSON array of users);</li>
 * <li>GET {tenant}/api/wellavan/directory/users?q=&amp;field=login, POST .../users (201 + Location), PUT .../users/{urn}.</li>
 * </ul>
 * The API endpoints need a bearer token issued here and not expired. The connection settings append
 * "/" + tenant + "/" to their base URLs, so authBaseUrl and apiBaseUrl take {@link #getBaseUrl()} and
 * tenantName takes {@link #getTenant()}; a client built directly takes {@link #getTenantUrl()}.
 * The API user exists in the directory from the start, as the discussion creation looks it up.
 */
public class TeamServer {

	public static final String KEYSTORE = "team-server.p12";
	public static final String KEYSTORE_PASSWORD = "team-server";
	public static final String KEY_ALIAS = "team-server";

	public static final String DEFAULT_TENANT = "wellavan";
	public static final String DEFAULT_CLIENT_ID = "workplace";
	public static final String DEFAULT_CLIENT_SECRET = "workplace-secret";
	public static final String DEFAULT_USER_LOGIN = "team-api";
	public static final String DEFAULT_USER_PASSWORD = "team-api-password";
	public static final long DEFAULT_TOKEN_LIFETIME = 3600;

	private static final String TOKEN_PATH = "/auth/oauth2/token";
	private static final String DISCUSSIONS_PATH = "/api/wellavan/discussions";
	private static final String USERS_PATH = "/api/wellavan/directory/users";
	private static final String REALM = "Bearer realm=\"team\"";

	private static boolean trusted;

	private final String clientId;
	private final String clientSecret;
	private final String userLogin;
	private final String userPassword;
	private final TeamStore store = new TeamStore();
	private final Map<String, Token> tokens = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private String tenant = DEFAULT_TENANT;
	private long tokenLifetime = DEFAULT_TOKEN_LIFETIME;
	private HttpsServer server;

	public TeamServer() {
		this(DEFAULT_CLIENT_ID, DEFAULT_CLIENT_SECRET, DEFAULT_USER_LOGIN, DEFAULT_USER_PASSWORD);
	}

	public TeamServer(String clientId, String clientSecret, String userLogin, String userPassword) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.userLogin = userLogin;
		this.userPassword = userPassword;
		store.addUser(userLogin, null);
	}

	/** The tenant segment of every path; set it before start(). */
	public void setTenant(String tenant) {
		this.tenant = tenant;
	}

	/** Lifetime in seconds of the tokens issued from now on (expires_in). */
	public void setTokenLifetime(long seconds) {
		this.tokenLifetime = seconds;
	}

	public synchronized void start() throws IOException, GeneralSecurityException {
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore(), KEYSTORE_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** e.g. https://127.0.0.1:PORT, without the tenant: the authBaseUrl / apiBaseUrl / teamBaseUrl setting. */
	public String getBaseUrl() {
		return "https://127.0.0.1:" + server.getAddress().getPort();
	}

	public String getTenant() {
		return tenant;
	}

	/** e.g. https://127.0.0.1:PORT/wellavan/: the URL the clients resolve their endpoint paths against. */
	public String getTenantUrl() {
		return getBaseUrl() + "/" + tenant + "/";
	}

	/** Adds a user to the directory; gives its urn. */
	public String addUser(String login, String email) {
		return store.addUser(login, email);
	}

	public List<JSONObject> getUsers() {
		return store.users();
	}

	public List<JSONObject> getDiscussions() {
		return store.discussions();
	}

	/** Logins of the members of a discussion. */
	public Set<String> getMembers(String discussionId) {
		return store.members(discussionId, false);
	}

	/** Logins of the users banned from a discussion. */
	public Set<String> getBanned(String discussionId) {
		return store.members(discussionId, true);
	}

	/**
	 * Makes this JVM trust the shipped certificate for HTTPS, besides the JDK's own trust anchors: sets the
	 * default SSLContext and the default HttpsURLConnection socket factory.
	 */
	public static synchronized void trustCertificate() {
		if (trusted) {
			return;
		}
		try {
			KeyStore own = KeyStore.getInstance("PKCS12");
			own.load(null, null);
			own.setCertificateEntry(KEY_ALIAS, keyStore().getCertificate(KEY_ALIAS));
			final X509TrustManager mine = trustManager(own);
			final X509TrustManager jdk = trustManager(null);
			X509TrustManager both = new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					try {
						mine.checkClientTrusted(chain, authType);
					} catch (CertificateException e) {
						jdk.checkClientTrusted(chain, authType);
					}
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					try {
						mine.checkServerTrusted(chain, authType);
					} catch (CertificateException e) {
						jdk.checkServerTrusted(chain, authType);
					}
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					X509Certificate[] a = mine.getAcceptedIssuers(), b = jdk.getAcceptedIssuers();
					X509Certificate[] all = java.util.Arrays.copyOf(a, a.length + b.length);
					System.arraycopy(b, 0, all, a.length, b.length);
					return all;
				}
			};
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { both }, null);
			SSLContext.setDefault(context);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
			trusted = true;
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException("Cannot trust the Team server certificate", e);
		}
	}

	private static X509TrustManager trustManager(KeyStore keyStore) throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				return (X509TrustManager) manager;
			}
		}
		throw new GeneralSecurityException("No X509 trust manager");
	}

	private static KeyStore keyStore() throws GeneralSecurityException, IOException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = TeamServer.class.getResourceAsStream(KEYSTORE)) {
			if (in == null) {
				throw new IOException("Missing resource team/server/" + KEYSTORE);
			}
			keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
		}
		return keyStore;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = readAll(exchange.getRequestBody());
			String path = exchange.getRequestURI().getPath();
			String prefix = "/" + tenant;
			String local = path.startsWith(prefix + "/") ? path.substring(prefix.length()) : "";
			String method = exchange.getRequestMethod();
			String rest;
			if (local.equals(TOKEN_PATH)) {
				token(exchange, method, body);
			} else if ((rest = rest(local, DISCUSSIONS_PATH)) != null) {
				discussions(exchange, method, rest, body, authenticate(exchange));
			} else if ((rest = rest(local, USERS_PATH)) != null) {
				authenticate(exchange);
				users(exchange, method, rest, body);
			} else {
				throw new Failure(404, "not_found", "No such endpoint: " + path);
			}
		} catch (Failure f) {
			send(exchange, f.status, error(f.error, f.getMessage()));
		} catch (JSONException e) {
			send(exchange, 400, error("invalid_request", "Malformed JSON: " + e.getMessage()));
		} catch (RuntimeException e) {
			send(exchange, 500, error("server_error", String.valueOf(e)));
		} finally {
			exchange.close();
		}
	}

	/** RFC 6749 4.3 and 5: password grant, client authenticated with HTTP Basic. */
	private void token(HttpExchange exchange, String method, byte[] body) throws IOException, JSONException {
		exchange.getResponseHeaders().set("Cache-Control", "no-store");
		exchange.getResponseHeaders().set("Pragma", "no-cache");
		allow(method, "POST");
		String[] client = basicCredentials(exchange.getRequestHeaders().getFirst("Authorization"));
		if (client == null || !same(client[0], clientId) || !same(client[1], clientSecret)) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"team\"");
			throw new Failure(401, "invalid_client", "Client authentication failed");
		}
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType == null || !contentType.startsWith("application/x-www-form-urlencoded")) {
			throw new Failure(400, "invalid_request", "Expected application/x-www-form-urlencoded");
		}
		Map<String, String> form = parameters(new String(body, StandardCharsets.UTF_8));
		String grantType = form.get("grant_type");
		if (grantType == null) {
			throw new Failure(400, "invalid_request", "Missing grant_type");
		}
		if (!"password".equals(grantType)) {
			throw new Failure(400, "unsupported_grant_type", "Only the password grant is supported");
		}
		String username = form.get("username");
		String password = form.get("password");
		if (username == null || password == null) {
			throw new Failure(400, "invalid_request", "Missing username or password");
		}
		if (!same(username, userLogin) || !same(password, userPassword)) {
			throw new Failure(400, "invalid_grant", "Invalid resource owner credentials");
		}
		byte[] bytes = new byte[32];
		random.nextBytes(bytes);
		String value = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
		tokens.put(value, new Token(username, System.currentTimeMillis() + tokenLifetime * 1000));
		send(exchange, 200, new JSONObject().put("access_token", value).put("token_type", "Bearer")
				.put("expires_in", tokenLifetime).toString());
	}

	/** RFC 6750: gives the login the bearer token was issued to, or answers 401. */
	private String authenticate(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
			exchange.getResponseHeaders().set("WWW-Authenticate", REALM);
			throw new Failure(401, "unauthorized", "Bearer token required");
		}
		String value = header.substring(7).trim();
		Token token = tokens.get(value);
		String problem = token == null ? "Unknown access token"
				: token.expiresAt <= System.currentTimeMillis() ? "The access token expired" : null;
		if (problem != null) {
			exchange.getResponseHeaders().set("WWW-Authenticate",
					REALM + ", error=\"invalid_token\", error_description=\"" + problem + "\"");
			throw new Failure(401, "invalid_token", problem);
		}
		return token.login;
	}

	private void discussions(HttpExchange exchange, String method, String rest, byte[] body, String login)
			throws IOException, JSONException {
		String[] parts = rest.split("/");
		if (rest.isEmpty() || rest.equals("/")) {
			allow(method, "POST");
			JSONObject discussion = store.createDiscussion(new JSONObject(text(body)), login);
			created(exchange, DISCUSSIONS_PATH + "/" + discussion.getString("id"));
		} else if (rest.equals("/search")) {
			allow(method, "GET");
			Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
			if (!"masterEntity".equals(query.get("domain")) || query.get("q") == null) {
				throw new Failure(400, "invalid_request", "Expected domain=masterEntity and q");
			}
			send(exchange, 200, store.searchDiscussions(query.get("q")).toString());
		} else if (parts.length == 4 && "members".equals(parts[2]) && ("invite".equals(parts[3]) || "ban".equals(parts[3]))) {
			allow(method, "PUT");
			JSONArray users = new JSONArray(text(body));
			send(exchange, 200, store.changeMembers(parts[1], users, "ban".equals(parts[3])).toString());
		} else {
			throw new Failure(404, "not_found", "No such endpoint: " + exchange.getRequestURI().getPath());
		}
	}

	private void users(HttpExchange exchange, String method, String rest, byte[] body) throws IOException, JSONException {
		if (rest.isEmpty() || rest.equals("/")) {
			if ("GET".equals(method)) {
				Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
				if (query.get("q") == null || query.get("field") == null) {
					throw new Failure(400, "invalid_request", "Expected q and field");
				}
				send(exchange, 200, store.findUsers(query.get("field"), query.get("q")).toString());
			} else {
				allow(method, "POST");
				JSONObject user = store.createUser(new JSONObject(text(body)));
				created(exchange, USERS_PATH + "/" + user.getString("urn"));
			}
		} else if (rest.indexOf('/', 1) < 0) {
			allow(method, "PUT");
			send(exchange, 200, store.updateUser(rest.substring(1), new JSONObject(text(body))).toString());
		} else {
			throw new Failure(404, "not_found", "No such endpoint: " + exchange.getRequestURI().getPath());
		}
	}

	private void created(HttpExchange exchange, String localPath) throws IOException {
		exchange.getResponseHeaders().set("Location", getTenantUrl() + localPath.substring(1));
		exchange.sendResponseHeaders(201, -1);
	}

	private static void allow(String method, String allowed) {
		if (!allowed.equals(method)) {
			throw new Failure(405, "invalid_request", "Method " + method + " not allowed, use " + allowed);
		}
	}

	/** What follows base in path ("" or "/..."), or null when path is not under base. */
	private static String rest(String path, String base) {
		if (!path.startsWith(base)) {
			return null;
		}
		String rest = path.substring(base.length());
		return rest.isEmpty() || rest.startsWith("/") ? rest : null;
	}

	/** Client id and secret of an HTTP Basic header, form-urlencoded as RFC 6749 2.3.1 says, or null. */
	private static String[] basicCredentials(String header) {
		if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
			return null;
		}
		try {
			String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
			int colon = pair.indexOf(':');
			if (colon < 0) {
				return null;
			}
			return new String[] { decode(pair.substring(0, colon)), decode(pair.substring(colon + 1)) };
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static boolean same(String given, String expected) {
		return MessageDigest.isEqual(given.getBytes(StandardCharsets.UTF_8), expected.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> parameters(String raw) {
		Map<String, String> parameters = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					parameters.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
				}
			}
		}
		return parameters;
	}

	private static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	private static String text(byte[] body) {
		return new String(body, StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			return input.readAllBytes();
		}
	}

	private static String error(String error, String description) {
		try {
			return new JSONObject().put("error", error).put("error_description", description).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	/** Starts a server by hand: args [clientId clientSecret userLogin userPassword [tenant]]. */
	public static void main(String[] args) throws Exception {
		final TeamServer server = new TeamServer(arg(args, 0, DEFAULT_CLIENT_ID), arg(args, 1, DEFAULT_CLIENT_SECRET),
				arg(args, 2, DEFAULT_USER_LOGIN), arg(args, 3, DEFAULT_USER_PASSWORD));
		server.setTenant(arg(args, 4, DEFAULT_TENANT));
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Team server stand-in at " + server.getBaseUrl() + " (tenant " + server.getTenant() + ")");
		System.out.println("  clients use        " + server.getTenantUrl());
		System.out.println("  token endpoint     " + server.getTenantUrl() + TOKEN_PATH.substring(1));
		System.out.println("  client id/secret   " + server.clientId + " / " + server.clientSecret);
		System.out.println("  user login/passwd  " + server.userLogin + " / " + server.userPassword);
		System.out.println("  certificate        classpath team/server/" + KEYSTORE + " (PKCS12, password " + KEYSTORE_PASSWORD + ")");
	}

	private static String arg(String[] args, int index, String fallback) {
		return args.length > index ? args[index] : fallback;
	}

	private static final class Token {
		final String login;
		final long expiresAt;

		Token(String login, long expiresAt) {
			this.login = login;
			this.expiresAt = expiresAt;
		}
	}

	/** An error answer: HTTP status, OAuth2-style error code and description. */
	static final class Failure extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;
		final String error;

		Failure(int status, String error, String description) {
			super(description);
			this.status = status;
			this.error = error;
		}
	}
}
