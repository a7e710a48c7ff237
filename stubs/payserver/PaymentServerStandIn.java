// Stand-in for the payment server that the SDK's network stage talks to (the real one can't be had
// here). A small local HTTP server (the JDK's com.sun.net.httpserver) that answers the endpoints of
// app.spay.PaymentApi and app.spay.EcomNetworkApi from the requests and its own state: sessions for
// the invoices it knows, payment tokens, orders (saved cards pay at once, new cards go through the
// 3DS method and challenge pages it serves), the 3DS finishes, binding removal, the caller's IP and
// the SDK's metrics posts.
// Bad input gets the SDK's error body {"errorCode", "description", "info"}.
//
// Run: java payserver.PaymentServerStandIn <invoices.json>  (see invoices.example.json beside it).
// It listens on this machine's loopback address, on the port of the setting ecom.standin.port (a
// free port when unset), and prints its base URL; point the SDK at it with the setting ecom.baseUrl
// (or ECOM_BASE_URL), see app.di2.BaseUrlProvider.
package payserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PaymentServerStandIn implements AutoCloseable {

    /** The setting that gives the port; unset or 0 means any free port. */
    public static final String PORT_PROPERTY = "ecom.standin.port";

    /** A saved card of an invoice's payer. */
    public static final class Binding {
        final String bindingId;
        final String maskedPan;
        final String expiryDate;
        final String issuerName;
        final String cardLogoUrl;

        public Binding(String bindingId, String maskedPan, String expiryDate, String issuerName, String cardLogoUrl) {
            this.bindingId = bindingId;
            this.maskedPan = maskedPan;
            this.expiryDate = expiryDate;
            this.issuerName = issuerName == null ? "" : issuerName;
            this.cardLogoUrl = cardLogoUrl == null ? "" : cardLogoUrl;
        }
    }

    /** An invoice a merchant has issued: what is paid, to whom, and the payer's saved cards. */
    public static final class Invoice {
        final String merchantLogin;
        final String bankInvoiceId;
        final long amount;
        final String currency;
        final String merchantName;
        final String logoUrl;
        final String sbpPayload;
        final Map<String, Binding> bindings = new LinkedHashMap<>();
        String paidByOperation;

        /**
         * @param amount in minor units (kopecks)
         * @param currency the numeric ISO 4217 code, e.g. "643"
         * @param sbpPayload the SBP payment link, or null when the invoice can't be paid by SBP
         */
        public Invoice(String merchantLogin, String bankInvoiceId, long amount, String currency,
                       String merchantName, String logoUrl, String sbpPayload, List<Binding> bindings) {
            this.merchantLogin = merchantLogin;
            this.bankInvoiceId = bankInvoiceId;
            this.amount = amount;
            this.currency = currency;
            this.merchantName = merchantName;
            this.logoUrl = logoUrl == null ? "" : logoUrl;
            this.sbpPayload = sbpPayload;
            for (Binding binding : bindings) {
                this.bindings.put(binding.bindingId, binding);
            }
        }

        public boolean isPaid() {
            return paidByOperation != null;
        }
    }

    private static final class Session {
        final String sessionId;
        final Invoice invoice;

        Session(String sessionId, Invoice invoice) {
            this.sessionId = sessionId;
            this.invoice = invoice;
        }
    }

    private static final class Token {
        final Invoice invoice;
        final String bindingId;
        boolean used;

        Token(Invoice invoice, String bindingId) {
            this.invoice = invoice;
            this.bindingId = bindingId;
        }
    }

    private enum Step { METHOD_PENDING, METHOD_DONE, CHALLENGE_PENDING, CHALLENGE_ANSWERED, FINISHED }

    /** A new-card order that goes through 3DS. */
    private static final class Transaction {
        final String transId;
        final String operationId;
        final Invoice invoice;
        Step step = Step.METHOD_PENDING;
        String cres;

        Transaction(String transId, String operationId, Invoice invoice) {
            this.transId = transId;
            this.operationId = operationId;
            this.invoice = invoice;
        }
    }

    /** A refused request: its HTTP status and the SDK's error body. */
    private static final class Refusal extends Exception {
        final int status;
        final String errorCode;
        final String info;

        Refusal(int status, String errorCode, String description, String info) {
            super(description);
            this.status = status;
            this.errorCode = errorCode;
            this.info = info;
        }
    }

    private final HttpServer server;
    private final String ecomPublicKey;
    private final Map<String, Invoice> invoices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Transaction> transactions = new HashMap<>();

    /**
     * Binds to this machine's loopback address on [port] (0: any free port); [start] begins serving.
     */
    public PaymentServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            ecomPublicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        api("/sberpayEcomSession/v1/sessionId", this::sessionId);
        api("/sberpayEcomToken/v1/paymentToken", this::paymentToken);
        api("/sdk-gateway/v1/paymentOrder", this::paymentOrder);
        api("/sdk-gateway/v1/finish3dsMethodSdk", this::finish3dsMethod);
        api("/sdk-gateway/v1/finish3dsPaymentSdk", this::finish3dsPayment);
        api("/sberpayEcomToken/v1/deactivateBinding", this::deactivateBinding);
        // The SDK's metrics (EcomMetricUtil) post here; a JSON object is taken, nothing is answered.
        api("/sdk-api/metrics", (request, base) -> null);
        server.createContext("/sdk-api/getIp", exchange -> send(exchange, 200, "application/json",
                new Gson().toJson(exchange.getRemoteAddress().getAddress().getHostAddress())));
        page("/3ds/method", this::methodPage);
        page("/3ds/method-notification", (exchange, form) -> "<html><body>3DS method finished</body></html>");
        page("/3ds/acs", this::acsPage);
        page("/3ds/term", this::termPage);
    }

    public synchronized void addInvoice(Invoice invoice) {
        invoices.put(invoice.bankInvoiceId, invoice);
    }

    public synchronized Invoice invoice(String bankInvoiceId) {
        return invoices.get(bankInvoiceId);
    }

    public void start() {
        server.start();
    }

    /** The URL the SDK's setting ecom.baseUrl takes, e.g. "http://localhost:40123/". */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ---- the SDK's API ----

    private synchronized JsonObject sessionId(JsonObject request, String base) throws Refusal {
        Invoice invoice = knownInvoice(text(request, "merchantLogin"), text(request, "bankInvoiceId"));
        Session session = new Session(UUID.randomUUID().toString(), invoice);
        sessions.put(session.sessionId, session);

        JsonObject amount = new JsonObject();
        amount.addProperty("amount", invoice.amount);
        amount.addProperty("currency", invoice.currency);
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("merchantName", invoice.merchantName);
        orderInfo.addProperty("logoUrl", invoice.logoUrl);
        orderInfo.add("orderAmount", amount);
        List<Map<String, String>> bindings = new ArrayList<>();
        for (Binding binding : invoice.bindings.values()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("bindingId", binding.bindingId);
            item.put("maskedPan", binding.maskedPan);
            item.put("expiryDate", binding.expiryDate);
            item.put("issuerName", binding.issuerName);
            item.put("cardLogoUrl", binding.cardLogoUrl);
            bindings.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ecomPublicKey", ecomPublicKey);
        answer.addProperty("sessionId", session.sessionId);
        answer.add("orderInfo", orderInfo);
        answer.addProperty("sbpPayload", invoice.sbpPayload);
        answer.add("bindings", new Gson().toJsonTree(bindings));
        return answer;
    }

    private synchronized JsonObject paymentToken(JsonObject request, String base) throws Refusal {
        Session session = knownSession(text(request, "sessionId"));
        Invoice invoice = session.invoice;
        if (!invoice.merchantLogin.equals(text(request, "merchantLogin"))
                || !invoice.bankInvoiceId.equals(text(request, "invoiceId"))) {
            throw new Refusal(400, "SESSION_MISMATCH", "The session belongs to another invoice", invoice.bankInvoiceId);
        }
        String bindingId = optText(request, "binding");
        String cardData = optText(request, "encryptedCardData");
        if ((bindingId == null) == (cardData == null)) {
            throw new Refusal(400, "BAD_REQUEST", "Either a saved card (binding) or the card data is required", null);
        }
        if (bindingId != null && !invoice.bindings.containsKey(bindingId)) {
            throw new Refusal(404, "UNKNOWN_BINDING", "No such saved card", bindingId);
        }
        String paymentToken = UUID.randomUUID().toString();
        tokens.put(paymentToken, new Token(invoice, bindingId));
        JsonObject answer = new JsonObject();
        answer.addProperty("paymentToken", paymentToken);
        return answer;
    }

    /** A saved card is paid at once; a new card is asked for 3DS, starting with the method page. */
    private synchronized JsonObject paymentOrder(JsonObject request, String base) throws Refusal {
        Invoice invoice = knownInvoice(text(request, "merchantLogin"), text(request, "invoiceId"));
        Token token = tokens.get(text(request, "paymentToken"));
        if (token == null || token.used || token.invoice != invoice) {
            throw new Refusal(400, "BAD_TOKEN", "Unknown or used payment token", null);
        }
        token.used = true;
        String operationId = UUID.randomUUID().toString();
        JsonObject answer = new JsonObject();
        answer.addProperty("operationId", operationId);
        if (token.bindingId != null) {
            invoice.paidByOperation = operationId;
            answer.addProperty("errorCode", "0");
            return answer;
        }
        Transaction transaction = new Transaction(UUID.randomUUID().toString(), operationId, invoice);
        transactions.put(transaction.transId, transaction);
        JsonObject methodData = new JsonObject();
        methodData.addProperty("threeDSServerTransID", transaction.transId);
        methodData.addProperty("threeDSMethodNotificationURL", base + "3ds/method-notification");
        answer.addProperty("threeDSServerTransId", transaction.transId);
        answer.addProperty("threeDSMethodUrl", base + "3ds/method");
        answer.addProperty("threeDSMethodNotificationUrl", base + "3ds/method-notification");
        answer.addProperty("threeDSMethodData", encode(methodData));
        return answer;
    }

    /** After the method page: the payer is challenged at the ACS page. */
    private synchronized JsonObject finish3dsMethod(JsonObject request, String base) throws Refusal {
        Transaction transaction = knownTransaction(text(request, "transactionId"), text(request, "bankInvoiceId"));
        boolean completed = "Y".equals(text(request, "threeDsCompInd"));
        if (transaction.step != Step.METHOD_PENDING && transaction.step != Step.METHOD_DONE
                || completed && transaction.step != Step.METHOD_DONE) {
            throw new Refusal(400, "BAD_3DS_STEP", "The 3DS method did not run for this transaction", transaction.transId);
        }
        transaction.step = Step.CHALLENGE_PENDING;
        JsonObject creq = new JsonObject();
        creq.addProperty("threeDSServerTransID", transaction.transId);
        creq.addProperty("messageType", "CReq");
        creq.addProperty("messageVersion", "2.1.0");
        creq.addProperty("challengeWindowSize", "05");
        JsonObject answer = new JsonObject();
        answer.addProperty("operationId", transaction.operationId);
        answer.addProperty("status", "CHALLENGE");
        answer.addProperty("acsUrl", base + "3ds/acs");
        answer.addProperty("cReq", encode(creq));
        answer.addProperty("termUrl", base + "3ds/term");
        return answer;
    }

    /** The challenge's answer (cRes) decides: approved pays the invoice, declined is an error code. */
    private synchronized JsonObject finish3dsPayment(JsonObject request, String base) throws Refusal {
        String cRes = text(request, "cRes");
        JsonObject cres = decode(cRes);
        Transaction transaction = knownTransaction(optText(cres, "threeDSServerTransID"), text(request, "bankInvoiceId"));
        if (transaction.step != Step.CHALLENGE_ANSWERED || !cRes.equals(transaction.cres)) {
            throw new Refusal(400, "BAD_CRES", "The challenge answer was not issued for this transaction", transaction.transId);
        }
        transaction.step = Step.FINISHED;
        JsonObject answer = new JsonObject();
        answer.addProperty("operationId", transaction.operationId);
        if ("Y".equals(optText(cres, "transStatus"))) {
            transaction.invoice.paidByOperation = transaction.operationId;
            answer.addProperty("errorCode", "0");
        } else {
            answer.addProperty("errorCode", "3DS_DECLINED");
            answer.addProperty("errorMessage", "The payer declined the 3DS challenge");
        }
        return answer;
    }

    /** The binding is gone from the invoice, so the next session no longer lists it. */
    private synchronized JsonObject deactivateBinding(JsonObject request, String base) throws Refusal {
        Session session = knownSession(text(request, "sessionId"));
        String bindingId = text(request, "bindingId");
        if (session.invoice.bindings.remove(bindingId) == null) {
            throw new Refusal(404, "UNKNOWN_BINDING", "No such saved card", bindingId);
        }
        return null;
    }

    // ---- the 3DS pages the web views open ----

    /** The method page records that it ran and posts on to the notification URL. */
    private synchronized String methodPage(HttpExchange exchange, Map<String, String> form) throws Refusal {
        String data = form.get("threeDSMethodData");
        JsonObject methodData = decode(data);
        Transaction transaction = transactions.get(optText(methodData, "threeDSServerTransID"));
        if (transaction == null) {
            throw new Refusal(404, "UNKNOWN_TRANSACTION", "No such 3DS transaction", null);
        }
        if (transaction.step == Step.METHOD_PENDING) {
            transaction.step = Step.METHOD_DONE;
        }
        return "<html><body onload=\"document.forms[0].submit()\">"
                + "<form method=\"post\" action=\"" + html(optText(methodData, "threeDSMethodNotificationURL")) + "\">"
                + "<input type=\"hidden\" name=\"threeDSMethodData\" value=\"" + html(data) + "\"/>"
                + "</form></body></html>";
    }

    /** The challenge: the payer confirms or declines; either posts the cres on to the term URL. */
    private synchronized String acsPage(HttpExchange exchange, Map<String, String> form) throws Refusal {
        Transaction transaction = transactions.get(optText(decode(form.get("creq")), "threeDSServerTransID"));
        if (transaction == null || transaction.step != Step.CHALLENGE_PENDING && transaction.step != Step.CHALLENGE_ANSWERED) {
            throw new Refusal(404, "UNKNOWN_TRANSACTION", "No 3DS challenge for this request", null);
        }
        String approved = cres(transaction, "Y");
        String declined = cres(transaction, "N");
        String term = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/3ds/term";
        transaction.step = Step.CHALLENGE_ANSWERED;
        return "<html><body><p>Confirm the payment of " + transaction.invoice.amount / 100 + "."
                + String.format("%02d", transaction.invoice.amount % 100) + " to " + html(transaction.invoice.merchantName) + "</p>"
                + "<form method=\"post\" action=\"" + term + "\"><input type=\"hidden\" name=\"cres\" value=\"" + approved + "\"/>"
                + "<button type=\"submit\">Confirm</button></form>"
                + "<form method=\"post\" action=\"" + term + "\"><input type=\"hidden\" name=\"cres\" value=\"" + declined + "\"/>"
                + "<button type=\"submit\">Decline</button></form></body></html>";
    }

    /** The term page hands the answer back in the page, where the SDK's web view reads it. */
    private synchronized String termPage(HttpExchange exchange, Map<String, String> form) throws Refusal {
        String cres = form.get("cres");
        Transaction transaction = transactions.get(optText(decode(cres), "threeDSServerTransID"));
        if (transaction == null || transaction.step != Step.CHALLENGE_ANSWERED) {
            throw new Refusal(404, "UNKNOWN_TRANSACTION", "No 3DS challenge for this answer", null);
        }
        transaction.cres = cres;
        return "<html><body><form id=\"result\">"
                + "<input type=\"hidden\" name=\"cres\" value=\"" + html(cres) + "\"/>"
                + "<input type=\"hidden\" name=\"PaRes\" value=\"\"/>"
                + "</form></body></html>";
    }

    private String cres(Transaction transaction, String transStatus) {
        JsonObject cres = new JsonObject();
        cres.addProperty("threeDSServerTransID", transaction.transId);
        cres.addProperty("messageType", "CRes");
        cres.addProperty("transStatus", transStatus);
        return encode(cres);
    }

    // ---- lookups and checks ----

    private Invoice knownInvoice(String merchantLogin, String bankInvoiceId) throws Refusal {
        Invoice invoice = invoices.get(bankInvoiceId);
        if (invoice == null || !invoice.merchantLogin.equals(merchantLogin)) {
            throw new Refusal(404, "UNKNOWN_INVOICE", "No such invoice for this merchant", bankInvoiceId);
        }
        if (invoice.isPaid()) {
            throw new Refusal(400, "INVOICE_PAID", "The invoice has already been paid", invoice.paidByOperation);
        }
        return invoice;
    }

    private Session knownSession(String sessionId) throws Refusal {
        Session session = sessions.get(sessionId);
        if (session == null) {
            throw new Refusal(404, "UNKNOWN_SESSION", "No such session", sessionId);
        }
        return session;
    }

    private Transaction knownTransaction(String transId, String bankInvoiceId) throws Refusal {
        Transaction transaction = transId == null ? null : transactions.get(transId);
        if (transaction == null || !transaction.invoice.bankInvoiceId.equals(bankInvoiceId)) {
            throw new Refusal(404, "UNKNOWN_TRANSACTION", "No such 3DS transaction for this invoice", transId);
        }
        return transaction;
    }

    private static String text(JsonObject json, String name) throws Refusal {
        String value = optText(json, name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "BAD_REQUEST", "Missing field " + name, null);
        }
        return value;
    }

    private static String optText(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String encode(JsonObject json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject decode(String data) throws Refusal {
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "BAD_REQUEST", "Unreadable 3DS data", null);
        }
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    // ---- HTTP ----

    private interface ApiCall {
        JsonObject answer(JsonObject request, String base) throws Refusal;
    }

    private interface Page {
        String answer(HttpExchange exchange, Map<String, String> form) throws Refusal;
    }

    private void api(String path, ApiCall call) {
        server.createContext(path, exchange -> {
            try {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    throw new Refusal(405, "BAD_REQUEST", "POST expected", null);
                }
                JsonObject request;
                try (Reader reader = new java.io.InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    JsonElement body = JsonParser.parseReader(reader);
                    if (!body.isJsonObject()) {
                        throw new Refusal(400, "BAD_REQUEST", "A JSON object is expected", null);
                    }
                    request = body.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Refusal(400, "BAD_REQUEST", "Unreadable JSON body", null);
                }
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                JsonObject answer = call.answer(request, base);
                send(exchange, 200, "application/json", answer == null ? null : answer.toString());
            } catch (Refusal refusal) {
                sendRefusal(exchange, refusal);
            } catch (RuntimeException e) {
                sendRefusal(exchange, new Refusal(400, "BAD_REQUEST", "Malformed request", String.valueOf(e.getMessage())));
            }
        });
    }

    private void page(String path, Page page) {
        server.createContext(path, exchange -> {
            try {
                Map<String, String> form = new HashMap<>();
                String query = exchange.getRequestURI().getRawQuery();
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                send(exchange, 200, "text/html; charset=utf-8", page.answer(exchange, form));
            } catch (Refusal refusal) {
                sendRefusal(exchange, refusal);
            } catch (RuntimeException e) {
                sendRefusal(exchange, new Refusal(400, "BAD_REQUEST", "Malformed request", String.valueOf(e.getMessage())));
            }
        });
    }

    private static void sendRefusal(HttpExchange exchange, Refusal refusal) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", refusal.errorCode);
        error.addProperty("description", refusal.getMessage());
        error.addProperty("info", refusal.info);
        send(exchange, refusal.status, "application/json", error.toString());
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- running it ----

    /**
     * Reads the invoices (the format of invoices.example.json), starts serving and prints the base
     * URL. Runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java payserver.PaymentServerStandIn <invoices.json>  [-D" + PORT_PROPERTY + "=<port>]");
            System.exit(2);
        }
        PaymentServerStandIn server = new PaymentServerStandIn(Integer.getInteger(PORT_PROPERTY, 0));
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("invoices")) {
                JsonObject item = element.getAsJsonObject();
                List<Binding> bindings = new ArrayList<>();
                if (item.has("bindings")) {
                    for (JsonElement b : item.getAsJsonArray("bindings")) {
                        JsonObject binding = b.getAsJsonObject();
                        bindings.add(new Binding(optText(binding, "bindingId"), optText(binding, "maskedPan"),
                                optText(binding, "expiryDate"), optText(binding, "issuerName"), optText(binding, "cardLogoUrl")));
                    }
                }
                server.addInvoice(new Invoice(optText(item, "merchantLogin"), optText(item, "bankInvoiceId"),
                        item.get("amount").getAsLong(), optText(item, "currency"), optText(item, "merchantName"),
                        optText(item, "logoUrl"), optText(item, "sbpPayload"), bindings));
            }
        }
        server.start();
        System.out.println("Payment server stand-in at " + server.baseUrl()
                + " (run the SDK with -Decom.baseUrl=" + server.baseUrl() + " or ECOM_BASE_URL)");
    }
}
