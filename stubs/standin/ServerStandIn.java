/*
 * Stand-in for the app's servers (their fixed addresses in AppUrl, Urls, RegisterActivity and
 * RegistrationActivity are not reached from here). It listens on 127.0.0.1 and becomes Java's HTTP
 * proxy (http.proxyHost / http.proxyPort), so each request for those addresses arrives here with its
 * full URL and is answered by path:
 * - registration and OTP, a sign-in service: a plain stand-in that keeps the registered numbers and
 *   users in memory, issues a random OTP for each registration, prints it to its log (in
 *   place of the SMS) and accepts only that code;
 * - scratch-card activation, a licence server: it always refuses.
 * Any other path gets 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStandIn {

	private static final class User {
		int id;
		String otp;
	}

	private final Map<String, User> users = new HashMap<String, User>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final SecureRandom random = new SecureRandom();
	private int lastUserId;
	private HttpServer server;
	private String previousHost, previousPort;

	/** Starts on a free loopback port and points Java's HTTP proxy setting at it. */
	public void start() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		route("/LTBAPI/api/IClassUsers/MobileRegistration", new Service() {
			JSONObject answer(JSONObject body) throws JSONException {
				String mobile = body.optString("MobileNo");
				// A blank field or a bad number gives intUserID 0, which no user ever gets because
				// ids start at 1.
				if (!complete(body, "FullName", "MobileNo", "City", "SchoolName") || !isMobile(mobile))
					return new JSONObject().put("intUserID", 0).put("Message", "Please send a name, a 10 digit mobile number, a city and a school.");
				// A number registered again keeps its id but gets a fresh OTP, so its old code
				// stops matching.
				User user = register(mobile);
				return new JSONObject().put("intUserID", user.id).put("EncryptedUserId", "U" + user.id)
						.put("SSMValue", "SSM" + user.id).put("PageScanCount", 0).put("Message", "Registered");
			}
		});
		route("/idealmoneyservice/user.svc/MobileRegistration", new Service() {
			JSONObject answer(JSONObject body) throws JSONException {
				String mobile = body.optString("MobileNumber");
				// The number is checked first, so a missing ProductId also gets the mobile-number
				// message.
				if (!isMobile(mobile) || !complete(body, "ProductId", "PurposeId"))
					return new JSONObject().put("Result", 400).put("Message", "Please send a 10 digit mobile number.");
				register(mobile);
				return new JSONObject().put("Result", 200).put("Message", "Verification code sent");
			}
		});
		route("/idealmoneyservice/user.svc/VarifyMobileNumber", new Service() {
			JSONObject answer(JSONObject body) throws JSONException {
				String mobile = body.optString("MobileNumber");
				// accepts is false for an unknown number, so userOf below never returns null here.
				if (!accepts(mobile, body.optString("VerificationCode")))
					return new JSONObject().put("Result", 400).put("Message", "Invalid verification code");
				return new JSONObject().put("Result", 200).put("UserId", userOf(mobile).id).put("Message", "Verified");
			}
		});
		route("/idealmoneyservice/ScratchcardService.svc/ActivateScratchcardnewV3", new Service() {
			JSONObject answer(JSONObject body) throws JSONException {
				// Every card is refused whatever the body holds. The refusal sits under
				// ActivateScratchcardnewResult, not at the top level.
				JSONObject refusal = new JSONObject().put("Result", false)
						.put("Message", "Activation is not available: this licence server stand-in refuses every card.");
				return new JSONObject().put("ActivateScratchcardnewResult", refusal);
			}
		});
		// The proxy is set only once the server listens, so no request reaches a closed port. The
		// old values are kept for stop.
		server.start();
		previousHost = System.getProperty("http.proxyHost");
		previousPort = System.getProperty("http.proxyPort");
		// Only plain http URLs use these properties. https requests go by https.proxyHost, which
		// stays untouched.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		write("listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Stops, and gives the proxy setting back the values it had before start. */
	public void stop() {
		// The proxy setting goes back first, so no new request is sent to a stopped server.
		// Calling stop before start fails because server is still null.
		restore("http.proxyHost", previousHost);
		restore("http.proxyPort", previousPort);
		server.stop(0);
	}

	private static void restore(String key, String value) {
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	/** What the stand-in printed, oldest first. */
	public List<String> log() {
		// The copy is made under the list's lock, so lines written by handler threads can't land
		// mid-copy.
		synchronized (log) {
			return new ArrayList<String>(log);
		}
	}

	private void write(String line) {
		log.add(line);
		System.out.println("[server stand-in] " + line);
	}

	private static boolean isMobile(String mobile) {
		// The whole string must be ten or more digits. An empty or absent number fails, and 11
		// digits pass.
		return mobile.matches("\\d{10,}");
	}

	private static boolean complete(JSONObject body, String... fields) {
		for (String field : fields) {
			// optString gives an empty string for an absent field, so absent and blank fields both
			// count as missing.
			if (body.optString(field).trim().length() == 0)
				return false;
		}
		return true;
	}

	private synchronized User userOf(String mobile) {
		return users.get(mobile);
	}

	/** Registers the number (once) and sends it a new OTP. */
	private synchronized User register(String mobile) {
		// users is only touched inside synchronized methods. sendOtp relies on being called from
		// here under that lock.
		User user = users.get(mobile);
		if (user == null) {
			user = new User();
			user.id = ++lastUserId;
			users.put(mobile, user);
		}
		sendOtp(mobile, user);
		return user;
	}

	private void sendOtp(String mobile, User user) {
		// The code runs from 0 to 999999 and is zero-padded to six digits: 42 becomes 000042.
		user.otp = String.format("%06d", random.nextInt(1000000));
		write("OTP for " + mobile + ": " + user.otp);
	}

	private synchronized boolean accepts(String mobile, String otp) {
		User user = users.get(mobile);
		// Only the latest code for the number matches. Spaces around the sent code are ignored.
		return user != null && user.otp != null && user.otp.equals(otp.trim());
	}

	private void route(String path, final Service service) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				int status = 200;
				String reply;
				try {
					String body = read(exchange.getRequestBody());
					write(exchange.getRequestMethod() + " " + exchange.getRequestURI());
					// An empty body becomes an empty object, so the service answers with its own
					// refusal instead of a 400.
					reply = service.answer(body.trim().length() == 0 ? new JSONObject() : new JSONObject(body)).toString();
				} catch (JSONException e) {
					status = 400;
					reply = "{\"Message\":\"The request is not JSON\"}";
				}
				byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				// The length is in UTF-8 bytes, which differs from the string length for non-ASCII
				// text.
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private abstract static class Service {
		abstract JSONObject answer(JSONObject body) throws JSONException;
	}
}
