/*
 * Stand-in for the reservation backend, the REST server under /api/mobile/ that the SDK talks to and that
 * can't be reached from here. A small working HTTP server on 127.0.0.1 that keeps users, pins, tokens,
 * devices, reservations with keys, messages and log events in memory and really checks them. A test or
 * the start program seeds reservations and messages, and reads the pins that a person would get by mail.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The request handler and every public query lock on the instance, so seeding from a test and HTTP
 * calls on the server's threads never interleave.
 */
public class BackendServer {

    /** The developer token main uses when none is given: for now the value of the manifest's com.ixvobex.ApiKey. */
    public static final String DEFAULT_DEVELOPER_TOKEN = "dev-token-local";

    /**
     * handle strips this prefix, so a route sees paths such as login or messages/7/read.
     */
    private static final String BASE_PATH = "/api/mobile/";
    /**
     * Paths that take the Basic developer token instead of a session token; a path is matched
     * whole, and the method is checked only afterwards.
     */
    private static final Set<String> AUTH_PATHS = Set.of("register", "login", "confirm-email", "confirm-phone",
            "resend-email", "resend-sms", "password-lost", "password-lost/resend-email", "confirm-password-lost");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Used with matches(), so messages/7/read gives 7 and messages/7/read/x matches nothing.
     */
    private static final Pattern READ_MESSAGE = Pattern.compile("messages/(\\d+)/read");
    /**
     * 86,400,000 ms, the distance createMapping allows between a sent startDate and the stored
     * one.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Kept under the lower-cased e-mail, while email keeps the case last sent; phone and password
     * are compared exactly.
     */
    private static class User {
        int id;
        String email, phone, firstName, lastName, password;
        String pin; // the registration pin until confirmed, then the e-mail change or password-lost pin
        /**
         * Set only in confirm; login, password lost and receiving a share all need it.
         */
        boolean confirmed;
        boolean emailChanged; // the changed e-mail waits for the pin mailed to it
    }

    /**
     * One record per uuid, always owned by exactly one user; a new owner gets a new record (see
     * bindDevice).
     */
    private static class Device {
        final String uuid;
        final User user;
        final Date createdAt = new Date();
        String osType, osVersion, pushToken;
        /**
         * Set by login and confirm; register alone leaves it false.
         */
        boolean verified;

        Device(String uuid, User user) {
            this.uuid = uuid;
            this.user = user;
        }
    }

    /** A reservation or a message: its JSON as sent, and the users who see it. */
    private static class Item {
        final JsonObject json = new JsonObject();
        /**
         * Starts with the seeding user; createMapping and share append, and deleteUser drops the
         * item once this list is empty.
         */
        final List<User> owners = new ArrayList<>();
    }

    /**
     * Thrown anywhere in routing; handle turns it into the HTTP status and a body whose errorCode
     * is code and errorMessage the message.
     */
    private static class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final String developerToken;
    private final Map<String, User> users = new HashMap<>(); // by lower-case e-mail
    private final Map<String, Device> devices = new HashMap<>(); // by uuid
    /**
     * Session token, the bare Authorization value, to device; a device can hold many, one per
     * login or confirm, and all end when it is forgotten.
     */
    private final Map<String, Device> tokens = new HashMap<>();
    /**
     * Insertion order, so GET reservations and GET messages list the oldest first.
     */
    private final Map<Integer, Item> reservations = new LinkedHashMap<>();
    private final Map<Integer, Item> messages = new LinkedHashMap<>();
    private final List<JsonObject> logEvents = new ArrayList<>();
    /**
     * Unseeded, so pins differ from run to run; tests read them through pinFor.
     */
    private final Random random = new Random();
    /**
     * One counter for users, reservations and messages, so ids are unique across all three and
     * never reused.
     */
    private int lastId;
    /**
     * Null until start; stop and baseUrl throw NullPointerException before it.
     */
    private HttpServer server;

    public BackendServer(String developerToken) {
        this.developerToken = developerToken;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? args[0] : DEFAULT_DEVELOPER_TOKEN);
        backend.start();
        // The port is picked by the system, so the printed URL is the only way to find it.
        System.out.println(backend.baseUrl());
    }

    public synchronized void start() throws IOException {
        // Port 0 lets the system choose a free port on the loopback address only; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    /** Not synchronized: HttpServer.stop waits for a request in flight, which needs the lock. */
    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        // Ends in a slash, so clients append paths such as login directly.
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** The last pin mailed to this address (registration or password lost), or null. */
    public synchronized String pinFor(String email) {
        // Case-insensitive lookup; confirmation clears the pin, so this is null until the next pin
        // is issued.
        User user = users.get(key(email));
        return user == null ? null : user.pin;
    }

    /** The log events posted to transactions, oldest first. */
    public synchronized List<JsonObject> logEvents() {
        // A copy of the list, so callers can iterate while requests keep adding; the JsonObjects
        // themselves are shared.
        return new ArrayList<>(logEvents);
    }

    /** The push token the device with this uuid last reported, or null. */
    public synchronized String pushTokenOf(String uuid) {
        Device device = devices.get(uuid);
        return device == null ? null : device.pushToken;
    }

    /** Gives the user a reservation whose payload is the Base64 of key; returns its id. */
    public synchronized int addReservation(String email, String siteName, String room, String bed,
                                           Date start, Date end, byte[] key) {
        // newItem throws IllegalArgumentException when no user has this e-mail; the account need
        // not be confirmed yet.
        Item item = newItem(reservations, email, siteName);
        // Index 0 is the seeding user, since newItem adds it first.
        User user = item.owners.get(0);
        item.json.addProperty("startDate", date(start));
        item.json.addProperty("endDate", date(end));
        item.json.addProperty("room", room);
        item.json.addProperty("bed", bed);
        item.json.addProperty("payload", Base64.getEncoder().encodeToString(key));
        // Names are copied now, so a later name change through POST mobile-user does not reach
        // this reservation.
        item.json.addProperty("firstName", user.firstName);
        item.json.addProperty("lastName", user.lastName);
        // keyId always equals the reservation id.
        item.json.addProperty("keyId", item.json.get("id").getAsInt());
        item.json.addProperty("keyGenerationDate", date(new Date()));
        return item.json.get("id").getAsInt();
    }

    /** Sends the user an unread message from the site; returns its id. */
    public synchronized int addMessage(String email, String siteName, String body) {
        Item item = newItem(messages, email, siteName);
        item.json.addProperty("body", body);
        item.json.addProperty("createdAt", date(new Date()));
        item.json.addProperty("isRead", false);
        return item.json.get("id").getAsInt();
    }

    /**
     * Synchronized, so requests are served one at a time; every outcome, errors included, answers
     * with a JSON object.
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            // The context matches only paths under the prefix, so the substring never fails.
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // An empty body parses to null, which route reads as an empty object; only the first
            // Authorization header counts.
            out = route(exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("Authorization"),
                    GSON.fromJson(text, JsonElement.class));
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            out = error("UNKNOWN", "unreadable request: " + e);
        } catch (RuntimeException e) {
            status = 500;
            out = error("SERVER_SIDE_ERROR", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // The exact byte length is sent as the content length; the body is never empty since it is
        // always a JSON object.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }

    private JsonObject route(String method, String path, String auth, JsonElement body) {
        // Anything but a JSON object, no body included, reads as empty; only transactions looks at
        // the raw body.
        JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String call = method + " " + path;
        // Auth paths need exactly "Basic " plus the developer token: a missing or non-Basic header
        // gives 401, another token 403, both with WRONG_DEVELOPER_TOKEN.
        if (AUTH_PATHS.contains(path)) {
            if (auth == null || !auth.startsWith("Basic ")) {
                throw new ApiError(401, "WRONG_DEVELOPER_TOKEN", "Basic developer token missing");
            }
            if (!auth.equals("Basic " + developerToken)) {
                throw new ApiError(403, "WRONG_DEVELOPER_TOKEN", "unknown developer token");
            }
            // A known auth path with another method, such as GET login, falls to 404.
            switch (call) {
                case "POST register": return register(in);
                case "POST login": return login(in);
                case "POST confirm-email":
                case "POST confirm-phone": return confirm(in);
                case "POST resend-email":
                case "POST resend-sms": return resend(in);
                case "POST password-lost": return passwordLost(in);
                case "POST password-lost/resend-email": return resendPasswordLost(in);
                case "POST confirm-password-lost": return confirmPasswordLost(in);
                default: throw new ApiError(404, "NOT_FOUND", "no endpoint " + call);
            }
        }
        // All other paths take the raw Authorization value as the session token, with no scheme
        // prefix.
        Device device = auth == null ? null : tokens.get(auth);
        if (device == null) {
            throw new ApiError(401, "WRONG_DEVELOPER_TOKEN", "unknown or missing token");
        }
        User user = device.user;
        switch (call) {
            case "GET mobile-device": {
                JsonArray list = new JsonArray();
                // Only the caller's own devices, in HashMap order.
                for (Device d : devices.values()) {
                    if (d.user == user) {
                        JsonObject json = new JsonObject();
                        json.addProperty("createdAt", date(d.createdAt));
                        json.addProperty("osType", d.osType);
                        json.addProperty("osVersion", d.osVersion);
                        json.addProperty("uuid", d.uuid);
                        json.addProperty("verified", d.verified);
                        list.add(json);
                    }
                }
                return with("mobileDevices", list);
            }
            case "GET mobile-user": {
                JsonObject json = new JsonObject();
                json.addProperty("firstName", user.firstName);
                json.addProperty("lastName", user.lastName);
                json.addProperty("email", user.email);
                return json;
            }
            case "POST mobile-user": return updateUser(device, in);
            case "POST mobile-user/verify-password":
                checkPassword(user, str(in, "password"));
                return new JsonObject();
            case "DELETE mobile-user": return deleteUser(user);
            case "GET reservations": return with("reservations", itemsOf(reservations, user));
            case "GET messages": return with("messages", itemsOf(messages, user));
            case "POST transactions":
                if (body == null || !body.isJsonArray()) {
                    throw new ApiError(400, "UNKNOWN", "transactions takes a JSON array of log events");
                }
                // Events are stored as sent; a non-object element throws after the ones before it
                // were already stored.
                body.getAsJsonArray().forEach(e -> logEvents.add(e.getAsJsonObject()));
                return new JsonObject();
            case "POST create-mapping": return createMapping(user, in);
            case "POST share": return share(user, in);
            default:
                break;
        }
        // Paths with ids are matched after the switch; another user's device answers 404 like an
        // unknown one, and deleting the caller's own device ends its session too.
        if (method.equals("DELETE") && path.startsWith("mobile-device/")) {
            Device gone = devices.get(path.substring("mobile-device/".length()));
            if (gone == null || gone.user != user) {
                throw new ApiError(404, "NOT_FOUND", "no such device");
            }
            forget(gone);
            return new JsonObject();
        }
        Matcher read = READ_MESSAGE.matcher(path);
        if (method.equals("POST") && read.matches()) {
            // The group is digits, but past the int range Integer.valueOf throws
            // NumberFormatException, answered with 500.
            Item message = messages.get(Integer.valueOf(read.group(1)));
            if (message == null || !message.owners.contains(user)) {
                throw new ApiError(404, "NOT_FOUND", "no such message");
            }
            // The JSON is shared by all owners, so the message shows as read for each of them.
            message.json.addProperty("isRead", true);
            return new JsonObject();
        }
        throw new ApiError(404, "NOT_FOUND", "no endpoint " + call);
    }

    private JsonObject register(JsonObject in) {
        String email = email(in, "email");
        User user = users.get(key(email));
        // Registering an unconfirmed address again keeps its id but overwrites names, phone and
        // password and issues a new pin.
        if (user != null && user.confirmed) {
            throw new ApiError(409, "ALREADY_CONFIRMED", email + " is already registered");
        }
        if (user == null) {
            user = new User();
            user.id = ++lastId;
            user.email = email;
            users.put(key(email), user);
        }
        user.firstName = str(in, "firstName");
        user.lastName = str(in, "lastName");
        user.phone = str(in, "phoneNumber");
        user.password = str(in, "password");
        user.pin = newPin();
        bindDevice(in, user);
        JsonObject out = new JsonObject();
        // No token here: the client gets one only by confirming with the pin.
        out.addProperty("mobileUserId", user.id);
        return out;
    }

    private JsonObject login(JsonObject in) {
        // Each login mints another token for the device without ending earlier ones.
        User user = confirmedUser(in);
        checkPassword(user, str(in, "password"));
        Device device = bindDevice(in, user);
        device.verified = true;
        return token(device);
    }

    /** confirm-email and confirm-phone: the pin mailed at register or e-mail change, for the user's device. */
    private JsonObject confirm(JsonObject in) {
        // The user is found through the uuid that register or login bound, not by e-mail.
        Device device = devices.get(str(in, "uuid"));
        if (device == null) {
            throw new ApiError(400, "NO_REGISTRATION", "this device has not registered");
        }
        User user = device.user;
        // An e-mail change reopens confirmation for a user already confirmed.
        if (user.confirmed && !user.emailChanged) {
            throw new ApiError(409, "ALREADY_CONFIRMED", user.email + " is already confirmed");
        }
        checkPin(user, str(in, "pin"));
        if (!user.emailChanged) {
            // On first confirmation a newPassword, when sent, replaces the registered one; an
            // empty newPassword gives MISSING_PASSWORD.
            user.password = required(str(in, "newPassword") != null ? str(in, "newPassword") : user.password);
        }
        user.confirmed = true;
        user.emailChanged = false;
        // Cleared so the same pin cannot confirm twice.
        user.pin = null;
        device.verified = true;
        return token(device);
    }

    private JsonObject resend(JsonObject in) {
        User user = resendTarget(in);
        if (user == null) {
            throw new ApiError(400, "NO_REGISTRATION", "nothing registered to resend to");
        }
        if (user.confirmed && !user.emailChanged) {
            throw new ApiError(409, "ALREADY_CONFIRMED", user.email + " is already confirmed");
        }
        // Replaces the pin, so only the newest mailed pin works.
        user.pin = newPin(); // a new mail with a new pin
        return new JsonObject();
    }

    private JsonObject passwordLost(JsonObject in) {
        // Overwrites any pending pin, so confirm-password-lost needs this one.
        confirmedUser(in).pin = newPin();
        return new JsonObject();
    }

    private JsonObject resendPasswordLost(JsonObject in) {
        User user = resendTarget(in);
        if (user == null || !user.confirmed) {
            throw new ApiError(400, "NO_REGISTRATION", "no confirmed account to resend to");
        }
        // A pending pin is kept, so the resent mail repeats it.
        if (user.pin == null) {
            user.pin = newPin();
        }
        return new JsonObject();
    }

    private JsonObject confirmPasswordLost(JsonObject in) {
        User user = confirmedUser(in);
        checkPin(user, str(in, "pin"));
        user.password = required(str(in, "newPassword"));
        user.pin = null;
        return new JsonObject();
    }

    /** The four bodies of POST mobile-user, told apart by their keys. */
    private JsonObject updateUser(Device device, JsonObject in) {
        User user = device.user;
        // Tried in this order, so a body with both oldPassword and pushToken only changes the
        // password.
        if (in.has("oldPassword")) {
            checkPassword(user, str(in, "oldPassword"));
            user.password = required(str(in, "password"));
        } else if (in.has("pushToken")) {
            device.pushToken = str(in, "pushToken");
        } else if (in.has("firstName") || in.has("lastName")) {
            if (in.has("firstName")) user.firstName = str(in, "firstName");
            if (in.has("lastName")) user.lastName = str(in, "lastName");
        } else if (in.has("email")) {
            String email = email(in, "email");
            User other = users.get(key(email));
            // The lookup ignores case, so changing only the case of one's own address passes.
            if (other != null && other != user) {
                throw new ApiError(409, "INVALID_EMAIL", email + " belongs to another account");
            }
            // Removing before putting keeps one entry even when the lower-cased key is unchanged.
            users.remove(key(user.email));
            user.email = email;
            users.put(key(email), user);
            // The user stays confirmed and logged in, but confirm-email must follow with the new
            // pin.
            user.emailChanged = true;
            user.pin = newPin(); // mailed to the new address, confirmed at confirm-email
        } else {
            throw new ApiError(400, "UNKNOWN", "no known mobile-user field in " + in);
        }
        return new JsonObject();
    }

    private JsonObject deleteUser(User user) {
        // Removes the account, every device it owns with their tokens, the caller's included, and
        // its ownership of items.
        users.remove(key(user.email));
        // Copied first because forget removes from devices while the loop walks them.
        new ArrayList<>(devices.values()).stream().filter(d -> d.user == user).forEach(this::forget);
        for (Map<Integer, Item> items : List.of(reservations, messages)) {
            // Iterator.remove lets entries go while the map is walked; an item is dropped only
            // when no owner is left.
            for (Iterator<Item> it = items.values().iterator(); it.hasNext(); ) {
                Item item = it.next();
                item.owners.remove(user);
                if (item.owners.isEmpty()) it.remove();
            }
        }
        return new JsonObject();
    }

    /** Maps a stored reservation to the user: its id as externalReservationId and a startDate within a day of its start. */
    private JsonObject createMapping(User user, JsonObject in) {
        String externalId = str(in, "externalReservationId");
        // A missing or non-numeric id counts as not found; a numeric id past the int range throws
        // NumberFormatException, answered with 500.
        Item item = externalId == null || !externalId.matches("\\d+") ? null : reservations.get(Integer.valueOf(externalId));
        // startDate comes as epoch milliseconds, unlike the ISO text sent out; when absent, 0 is
        // compared, so a start 23 hours off matches and one 24 hours off does not.
        long start = in.has("startDate") ? in.get("startDate").getAsLong() : 0;
        if (item == null || Math.abs(start - Instant.parse(item.json.get("startDate").getAsString()).toEpochMilli()) >= DAY_MS) {
            throw new ApiError(404, "NOT_FOUND", "no reservation " + externalId + " starting then");
        }
        // Mapping twice adds the user once.
        if (!item.owners.contains(user)) item.owners.add(user);
        return new JsonObject();
    }

    private JsonObject share(User user, JsonObject in) {
        Item item = in.has("reservationId") ? reservations.get(in.get("reservationId").getAsInt()) : null;
        if (item == null || !item.owners.contains(user)) {
            throw new ApiError(404, "NOT_FOUND", "no such reservation");
        }
        // With an e-mail given the phone is ignored.
        String email = str(in, "email"), phone = str(in, "phoneNumber");
        if (email == null && phone == null) {
            throw new ApiError(400, "MISSING_EMAIL", "email or phoneNumber missing");
        }
        User target = null;
        for (User u : users.values()) {
            // Only confirmed users can receive a share; when several match a phone, the last in
            // HashMap order wins.
            if (u.confirmed && (email != null ? email.equalsIgnoreCase(u.email) : phone.equals(u.phone))) target = u;
        }
        if (target == null) {
            throw new ApiError(400, "NO_REGISTRATION", "no account for " + (email != null ? email : phone));
        }
        // Sharing twice adds the target once.
        if (!item.owners.contains(target)) item.owners.add(target);
        return new JsonObject();
    }

    /** The device becomes the user's: a uuid that another account held is handed over and its tokens end. */
    private Device bindDevice(JsonObject in, User user) {
        String uuid = str(in, "uuid");
        // register and login both need a uuid, so a missing one gives 400 there.
        if (uuid == null || uuid.isEmpty()) {
            throw new ApiError(400, "UNKNOWN", "uuid missing");
        }
        Device device = devices.get(uuid);
        // A uuid this user already owns keeps its record and tokens; another owner's record is
        // forgotten, ending its sessions.
        if (device == null || device.user != user) {
            if (device != null) forget(device);
            device = new Device(uuid, user);
            devices.put(uuid, device);
        }
        // OS fields change only when sent, so a login without them keeps the stored values.
        if (str(in, "osType") != null) device.osType = str(in, "osType");
        if (str(in, "osVersion") != null) device.osVersion = str(in, "osVersion");
        return device;
    }

    private void forget(Device device) {
        devices.remove(device.uuid);
        // Removes every token mapped to this exact device, not just one.
        tokens.values().removeIf(d -> d == device);
    }

    private JsonObject token(Device device) {
        // A random UUID, so tokens cannot be guessed from the ids.
        String token = UUID.randomUUID().toString();
        tokens.put(token, device);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }

    private User confirmedUser(JsonObject in) {
        String email = email(in, "email");
        User user = users.get(key(email));
        // Unknown and unconfirmed addresses give the same NO_REGISTRATION error.
        if (user == null || !user.confirmed) {
            throw new ApiError(400, "NO_REGISTRATION", "no confirmed account for " + email);
        }
        return user;
    }

    /** resend-email and friends name the user by device uuid, or by e-mail, phone or mobileUserId. */
    private User resendTarget(JsonObject in) {
        // The uuid wins; with none sent, get(null) finds nothing and the search goes on.
        Device device = devices.get(str(in, "uuid"));
        if (device != null) return device.user;
        // The key read here is phone, not the phoneNumber of register; an id must arrive in the
        // email or phone field, as phone "3" for user 3.
        String contact = str(in, "email") != null ? str(in, "email") : str(in, "phone");
        for (User u : users.values()) {
            // First match in HashMap order: e-mail ignoring case, then phone, then the id as text.
            if (contact != null && (contact.equalsIgnoreCase(u.email) || contact.equals(u.phone)
                    || contact.equals(String.valueOf(u.id)))) return u;
        }
        return null;
    }

    /**
     * Null and empty both give MISSING_PASSWORD.
     */
    private static String required(String password) {
        if (password == null || password.isEmpty()) {
            throw new ApiError(400, "MISSING_PASSWORD", "password missing");
        }
        return password;
    }

    /**
     * Wrong and missing passwords share the MISSING_PASSWORD code; the comparison is exact and
     * case-sensitive.
     */
    private static void checkPassword(User user, String password) {
        if (!required(password).equals(user.password)) {
            throw new ApiError(400, "MISSING_PASSWORD", "wrong password");
        }
    }

    /**
     * Shape is checked before value: 12345 gives INVALID_PIN, a wrong 123456 gives WRONG_PIN, and
     * with no pin pending every well-formed pin is wrong.
     */
    private static void checkPin(User user, String pin) {
        if (pin == null || !pin.matches("\\d{6}")) {
            throw new ApiError(400, "INVALID_PIN", "a pin is six digits");
        }
        if (!pin.equals(user.pin)) {
            throw new ApiError(400, "WRONG_PIN", "wrong pin");
        }
    }

    private static String email(JsonObject in, String name) {
        String email = str(in, name);
        if (email == null || email.isEmpty()) {
            throw new ApiError(400, "MISSING_EMAIL", name + " missing");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(400, "INVALID_EMAIL", email + " is no e-mail address");
        }
        return email;
    }

    private Item newItem(Map<Integer, Item> items, String email, String siteName) {
        // The seeding methods throw here, not ApiError, since they are called directly and not
        // over HTTP.
        User user = users.get(key(email));
        if (user == null) throw new IllegalArgumentException("no account for " + email);
        Item item = new Item();
        item.json.addProperty("id", ++lastId);
        JsonObject site = new JsonObject();
        site.addProperty("name", siteName);
        item.json.add("site", site);
        item.owners.add(user);
        // The map key is the id just written into the JSON.
        items.put(lastId, item);
        return item;
    }

    private static JsonArray itemsOf(Map<Integer, Item> items, User user) {
        JsonArray list = new JsonArray();
        // Adds the stored JsonObjects themselves, in insertion order.
        items.values().stream().filter(i -> i.owners.contains(user)).forEach(i -> list.add(i.json));
        return list;
    }

    private String newPin() {
        // Zero-padded, so 4207 becomes 004207 and always fits checkPin's six digits.
        return String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
    }

    private static String key(String email) {
        // Null stays null, so the lookups with it find nothing.
        return email == null ? null : email.toLowerCase(Locale.ROOT);
    }

    private static String str(JsonObject in, String name) {
        JsonElement value = in.get(name);
        // Absent and JSON null both give null; numbers and booleans come back as text, so 42 reads
        // as "42".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String date(Date date) {
        // UTC with a trailing Z and no fraction of a second.
        return date.toInstant().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static JsonObject with(String name, JsonArray list) {
        JsonObject json = new JsonObject();
        json.add(name, list);
        return json;
    }

    private static JsonObject error(String code, String message) {
        JsonObject json = new JsonObject();
        // The same two keys for every failure, so clients read errorCode without checking the
        // status.
        json.addProperty("errorCode", code);
        json.addProperty("errorMessage", message);
        return json;
    }
}
