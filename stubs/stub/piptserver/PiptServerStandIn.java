package stub.piptserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stub.findingchart.FindingChartStandIn;
import stub.horizons.HorizonsStandIn;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * STAND-IN for the proposal server (the PIPT web services) that the Manager talks to through
 * za.ac.jaldelio.pipt.common.ServerRequest: multipart POST requests to
 * /wm/webservices/index.php whose "method" field names the service. It checks logins against its
 * own user table (users.properties in its data directory; a user "investigator" with password
 * "secret" is created if the table is missing), stores a submitted proposal zip under a proposal
 * code it assigns (writing that code into the Proposal.xml of the zip), lists the proposals of
 * the logged-in user, hands a stored proposal back on download, and answers the news, version,
 * partner and proposal information requests from its own files, and looks investigators up by
 * email address in the proposals it stores. It answers the maximum lunar
 * phases request (/wm/ajax/ajaxMaximumLunarPhases.php) from the stored Phase 1 proposal of the
 * code sent. It answers the RSS arc and
 * Fabry-Perot ring details requests (/wm/ajax/ajaxRssDetails.php) from the tables in its data
 * directory or, where it has none, from the tables the program bundles. The same server also runs the
 * finding chart and Horizons stand-ins (see their classes).
 *
 * Start: java -cp CLASSPATH stub.piptserver.PiptServerStandIn [port [data directory]]
 * (default port 8765 on 127.0.0.1, default data directory ./target/pipt-server).
 */
public class PiptServerStandIn
{
    public static final int DEFAULT_PORT = 8765;

    private final File dataDir;
    private final File proposalsDir;
    private final String baseUrl;

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "target/pipt-server");
        start(port, dataDir);
        System.out.println("PIPT server stand-in listening on http://127.0.0.1:" + port + "/wm (data in " + dataDir + ")");
    }

    /**
     * Starts the proposal server, finding chart and Horizons stand-ins on the given port of
     * 127.0.0.1 and returns the server (stop it with stop(0)).
     */
    public static HttpServer start(int port, File dataDir) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PiptServerStandIn standIn = new PiptServerStandIn(dataDir, "http://127.0.0.1:" + server.getAddress().getPort());
        server.createContext("/wm/", standIn::handle);
        FindingChartStandIn.register(server);
        HorizonsStandIn.register(server);
        server.start();
        return server;
    }

    private PiptServerStandIn(File dataDir, String baseUrl) throws IOException
    {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
        this.proposalsDir = new File(dataDir, "proposals");
        proposalsDir.mkdirs();
        File users = new File(dataDir, "users.properties");
        if (!users.exists()) {
            Files.write(users.toPath(), "# username=password\ninvestigator=secret\n".getBytes(StandardCharsets.UTF_8));
        }
        File versions = new File(dataDir, "versions.properties");
        if (!versions.exists()) {
            Files.write(versions.toPath(), "# application=latest version\nPIPT=1.0\n".getBytes(StandardCharsets.UTF_8));
        }
        File partners = new File(dataDir, "partners.properties");
        if (!partners.exists()) {
            Files.write(partners.toPath(), ("# partner=institute (department);institute (department)...\n"
                    + "South\\ Africa=University of Cape Town (Astronomy);University of the Western Cape (Physics)\n"
                    + "Poland=Nicolaus Copernicus Astronomical Center ()\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/download")) {
                download(exchange);
                return;
            }
            Map<String, Part> form = Multipart.parse(exchange);
            String method = form.containsKey("method") ? form.get("method").text() : "";
            if (path.endsWith("/webservices/index.php")) {
                reply(exchange, 200, "text/xml", webService(method, form));
            } else if (path.endsWith("/ajax/ajaxMaximumLunarPhases.php")) {
                user(form);
                reply(exchange, 200, "application/json", maximumLunarPhases(value(form, "proposal_code")));
            } else if (path.endsWith("/ajax/ajaxRssDetails.php")) {
                reply(exchange, 200, "application/json", rssDetails(method, form));
            } else {
                reply(exchange, 404, "text/plain", "Unknown service: " + path);
            }
        } catch (ServiceException e) {
            reply(exchange, 200, "text/xml", "<Error>" + escape(e.getMessage()) + "</Error>");
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private String webService(String method, Map<String, Part> form) throws Exception
    {
        switch (method) {
            case "checkLogin":
                user(form);
                return "<Success/>";
            case "sendProposal":
                return "<ProposalCode>" + escape(storeProposal(user(form), form)) + "</ProposalCode>";
            case "getProposals":
                return proposalList(user(form), form.containsKey("phase") ? form.get("phase").text() : "");
            case "getProposalInfo":
                return proposalInfo(user(form), value(form, "code"), value(form, "year"), value(form, "semester"));
            case "resolveAsyncProposalCode":
                user(form);
                return "<ProposalCode>" + escape(value(form, "asyncCode").replaceFirst("^ASYNC_", "")) + "</ProposalCode>";
            case "getPiptNews":
                return news(Integer.parseInt(value(form, "days")));
            case "getVersion":
                String version = table("versions.properties").getProperty(value(form, "application"));
                if (version == null) {
                    throw new ServiceException("No version information for " + value(form, "application"));
                }
                return "<VersionInfo><Version>" + escape(version) + "</Version></VersionInfo>";
            case "getInstitutes":
                user(form);
                return partners();
            case "getInvestigatorsWithEmail":
                user(form);
                return investigators(value(form, "email"));
            default:
                throw new ServiceException("Unknown method: " + method);
        }
    }

    /**
     * Returns the logged-in user; the username and password are sent Base64 encoded.
     */
    private String user(Map<String, Part> form) throws Exception
    {
        if (!form.containsKey("username") || !form.containsKey("password")) {
            throw new ServiceException("Not authenticated");
        }
        String username = decode(form.get("username").text());
        String password = decode(form.get("password").text());
        String expected = table("users.properties").getProperty(username);
        if (expected == null || !expected.equals(password)) {
            throw new ServiceException("Invalid username or password");
        }
        return username;
    }

    private static String decode(String base64)
    {
        try {
            return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private Properties table(String name) throws IOException
    {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(dataDir, name))) {
            properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return properties;
    }

    private static String value(Map<String, Part> form, String name) throws ServiceException
    {
        if (!form.containsKey(name)) {
            throw new ServiceException("Missing parameter: " + name);
        }
        return form.get(name).text();
    }

    /**
     * Stores the submitted zip under the proposal's code, or under a new code for an unsubmitted
     * proposal, and returns the code.
     */
    private synchronized String storeProposal(String user, Map<String, Part> form) throws Exception
    {
        Part file = null;
        for (Map.Entry<String, Part> entry : form.entrySet()) {
            if (entry.getKey().startsWith("file_")) {
                file = entry.getValue();
            }
        }
        if (file == null) {
            throw new ServiceException("No proposal file has been sent.");
        }
        String xml = proposalXml(file.data);
        if (xml == null) {
            throw new ServiceException("The zip file contains no Proposal.xml.");
        }
        String code = form.containsKey("proposalCode") ? form.get("proposalCode").text().trim() : "";
        if (code.isEmpty() || code.startsWith("Unsubmitted")) {
            code = newCode(xml);
        } else if (new File(proposalsDir, code + ".owner").exists()
                && !new String(Files.readAllBytes(new File(proposalsDir, code + ".owner").toPath()), StandardCharsets.UTF_8).equals(user)) {
            throw new ServiceException("You are not allowed to update the proposal " + code + ".");
        }
        byte[] zip = replaceProposalXml(file.data, setCode(xml, code));
        Files.write(new File(proposalsDir, code + ".zip").toPath(), zip);
        Files.write(new File(proposalsDir, code + ".owner").toPath(), user.getBytes(StandardCharsets.UTF_8));
        if (phase(xml) == 1) {
            // kept when a Phase 2 proposal of the same code replaces it (see maximumLunarPhases)
            Files.write(new File(proposalsDir, code + ".phase1.zip").toPath(), zip);
        }
        return code;
    }

    private String newCode(String xml)
    {
        Calendar now = Calendar.getInstance();
        String year = element(xml, "Year");
        String semester = element(xml, "Semester");
        String prefix = (year != null ? year : String.valueOf(now.get(Calendar.YEAR))) + "-"
                        + (semester != null ? semester : (now.get(Calendar.MONTH) < 4 || now.get(Calendar.MONTH) > 9 ? "1" : "2")) + "-SCI-";
        for (int i = 1;; i++) {
            String code = prefix + String.format(Locale.US, "%03d", i);
            if (!new File(proposalsDir, code + ".zip").exists()) {
                return code;
            }
        }
    }

    private static final Pattern ROOT_CODE = Pattern.compile("(<([A-Za-z0-9_]+:)?Proposal\\b[^>]*?\\scode=\")([^\"]*)(\")");

    private static String setCode(String xml, String code)
    {
        Matcher matcher = ROOT_CODE.matcher(xml);
        if (matcher.find()) {
            return xml.substring(0, matcher.start(3)) + code + xml.substring(matcher.end(3));
        }
        return xml.replaceFirst("(<([A-Za-z0-9_]+:)?Proposal\\b)", "$1 code=\"" + code + "\"");
    }

    /**
     * The text of the first element with the given local name, or null.
     */
    private static String element(String xml, String name)
    {
        Matcher matcher = Pattern.compile("<([A-Za-z0-9_]+:)?" + name + "(\\s[^>]*)?>([^<]*)</").matcher(xml);
        return matcher.find() ? matcher.group(3).trim() : null;
    }

    private static String proposalXml(byte[] zip) throws IOException
    {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.getName().equals("Proposal.xml")) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static byte[] replaceProposalXml(byte[] zip, String xml) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
             ZipOutputStream out = new ZipOutputStream(bytes)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(entry.getName().equals("Proposal.xml") ? xml.getBytes(StandardCharsets.UTF_8) : in.readAllBytes());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static int phase(String xml)
    {
        return xml.contains("/Proposal/Phase2") ? 2 : 1;
    }

    private String proposalList(String user, String phase) throws IOException
    {
        StringBuilder list = new StringBuilder("<Proposals>");
        File[] owners = proposalsDir.listFiles((dir, name) -> name.endsWith(".owner"));
        if (owners != null) {
            java.util.Arrays.sort(owners);
            for (File owner : owners) {
                if (!new String(Files.readAllBytes(owner.toPath()), StandardCharsets.UTF_8).equals(user)) {
                    continue;
                }
                String code = owner.getName().replaceFirst("\\.owner$", "");
                String xml = proposalXml(Files.readAllBytes(new File(proposalsDir, code + ".zip").toPath()));
                if (xml == null || (!phase.isEmpty() && !phase.equals(String.valueOf(phase(xml))))) {
                    continue;
                }
                String title = element(xml, "Title");
                list.append("<Proposal><Code>").append(escape(code)).append("</Code>")
                    .append("<Title>").append(escape(title != null ? title : "")).append("</Title>")
                    .append("<PI>").append(escape(user)).append("</PI>")
                    .append("<Semester>").append(escape(element(xml, "Year") + "-" + element(xml, "Semester"))).append("</Semester>")
                    .append("<Editable>true</Editable>")
                    .append("<Url>").append(escape(baseUrl + "/wm/download?code=" + code)).append("</Url></Proposal>");
            }
        }
        return list.append("</Proposals>").toString();
    }

    /**
     * The phase and status of a stored proposal for the given semester; the stand-in allocates the
     * time a Phase 1 proposal requests for that semester as priority 2 time (any moon), and a
     * proposal requesting no time for it counts as rejected.
     */
    private String proposalInfo(String user, String code, String year, String semester) throws Exception
    {
        File zip = new File(proposalsDir, code + ".zip");
        if (!zip.exists()) {
            throw new ServiceException("No such proposal: " + code);
        }
        String xml = proposalXml(Files.readAllBytes(zip.toPath()));
        double requested = requestedTime(xml, year, semester);
        String allocations = "[{\"priority\":2,\"bright\":0,\"gray\":0,\"dark\":0,\"any\":" + requested + "}]";
        return "<ProposalInfo><Phase>" + phase(xml) + "</Phase><Status>" + (requested > 0 ? "accepted" : "rejected")
               + "</Status><AllocatedTimes>" + escape(allocations) + "</AllocatedTimes></ProposalInfo>";
    }

    /**
     * The total time (in seconds) the Phase 1 proposal's time requests ask for in the given semester.
     */
    private static double requestedTime(String xml, String year, String semester)
    {
        double requested = 0;
        Matcher timeRequests = Pattern.compile("<([A-Za-z0-9_]+:)?TimeRequest\\b[^>]*>(.*?)</([A-Za-z0-9_]+:)?TimeRequest>", Pattern.DOTALL).matcher(xml);
        while (timeRequests.find()) {
            String timeRequest = timeRequests.group(2);
            Matcher total = Pattern.compile("<([A-Za-z0-9_]+:)?TotalRequestedTime\\b[^>]*>(.*?)</([A-Za-z0-9_]+:)?TotalRequestedTime>", Pattern.DOTALL).matcher(timeRequest);
            if (year.equals(element(timeRequest, "Year")) && semester.equals(element(timeRequest, "Semester")) && total.find()
                    && element(total.group(2), "Value") != null) {
                requested += Double.parseDouble(element(total.group(2), "Value"));
            }
        }
        return requested;
    }

    /**
     * The maximum lunar phases of the targets of the Phase 1 proposal last submitted under the
     * given code, as JSON: for each target with an observation, the largest lunar phase of the
     * Moon condition the observation requests. An unknown code or a proposal never submitted in
     * Phase 1 has no phases.
     */
    private String maximumLunarPhases(String code) throws Exception
    {
        File zip = new File(proposalsDir, code + ".phase1.zip");
        String xml = !code.contains("/") && zip.isFile() ? proposalXml(Files.readAllBytes(zip.toPath())) : "";
        Map<String, String> targetNames = new HashMap<String, String>();
        Matcher targets = Pattern.compile("<([A-Za-z0-9_]+:)?Target\\b[^>]*?\\sid=\"([^\"]*)\"[^>]*>(.*?)</([A-Za-z0-9_]+:)?Target>", Pattern.DOTALL).matcher(xml);
        while (targets.find()) {
            targetNames.put(targets.group(2), element(targets.group(3), "Name"));
        }
        List<Map<String, Object>> phases = new ArrayList<Map<String, Object>>();
        Matcher observations = Pattern.compile("<([A-Za-z0-9_]+:)?Observation\\b[^>]*>(.*?)</([A-Za-z0-9_]+:)?Observation>", Pattern.DOTALL).matcher(xml);
        while (observations.find()) {
            Matcher target = Pattern.compile("<([A-Za-z0-9_]+:)?Target\\b[^>]*?\\sref=\"([^\"]*)\"").matcher(observations.group(2));
            Matcher lunarPhase = Pattern.compile("<([A-Za-z0-9_]+:)?MaximumLunarPhase\\b[^>]*>(.*?)</([A-Za-z0-9_]+:)?MaximumLunarPhase>", Pattern.DOTALL).matcher(observations.group(2));
            if (target.find() && targetNames.get(target.group(2)) != null && lunarPhase.find() && element(lunarPhase.group(2), "Value") != null) {
                Map<String, Object> phase = new LinkedHashMap<String, Object>();
                phase.put("target", targetNames.get(target.group(2)));
                phase.put("phase", maximumLunarPhase(moon(Double.parseDouble(element(lunarPhase.group(2), "Value")))));
                phases.add(phase);
            }
        }
        return new ObjectMapper().writeValueAsString(Collections.singletonMap("phases", phases));
    }

    /**
     * The Moon condition whose lunar phase range (as the Phase 1 observation has it) contains the
     * given lunar phase.
     */
    private static Moon moon(double lunarPhase)
    {
        for (Moon moon : Moon.values()) {
            if (lunarPhase <= za.ac.jaldelio.datamodel.Moon.maximumPhase(moon)) {
                return moon;
            }
        }
        return Moon.ANY;
    }

    /**
     * The largest lunar phase allowed for the given Moon condition (any Moon allows a bright Moon).
     */
    private static double maximumLunarPhase(Moon moon)
    {
        switch (moon) {
            case DARK:
                return SaltData.MAXIMUM_DARK_LUNAR_PHASE;
            case GRAY:
                return SaltData.MAXIMUM_GRAY_LUNAR_PHASE;
            default:
                return SaltData.MAXIMUM_BRIGHT_LUNAR_PHASE;
        }
    }

    /**
     * The news items of the last given number of days, newest first, from news.properties in the
     * data directory (lines "yyyy-MM-dd=title|text", the date in UTC); none without that file.
     */
    private String news(int days) throws IOException
    {
        StringBuilder xml = new StringBuilder("<News>");
        if (new File(dataDir, "news.properties").isFile()) {
            Properties news = table("news.properties");
            long earliest = System.currentTimeMillis() / 1000 - days * 86400L;
            for (String date : new TreeSet<String>(news.stringPropertyNames()).descendingSet()) {
                long seconds = LocalDate.parse(date.trim()).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
                String[] item = news.getProperty(date).split("\\|", 2);
                if (seconds >= earliest) {
                    xml.append("<NewsItem><Date>").append(seconds).append("</Date><Title>").append(escape(item[0].trim()))
                       .append("</Title><Text>").append(escape(item.length > 1 ? item[1].trim() : "")).append("</Text></NewsItem>");
                }
            }
        }
        return xml.append("</News>").toString();
    }

    /**
     * The investigator with the given email address, with the contact details that the most
     * recently stored proposal naming the address gives; none if no stored proposal names it.
     */
    private String investigators(String email) throws IOException
    {
        File[] zips = proposalsDir.listFiles((dir, name) -> name.endsWith(".zip") && !name.endsWith(".phase1.zip"));
        if (zips != null) {
            Arrays.sort(zips, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File zip : zips) {
                String xml = proposalXml(Files.readAllBytes(zip.toPath()));
                Matcher investigators = Pattern.compile("<([A-Za-z0-9_]+:)?Investigator\\b[^>]*>(.*?)</([A-Za-z0-9_]+:)?Investigator>", Pattern.DOTALL).matcher(xml != null ? xml : "");
                while (investigators.find()) {
                    String investigator = investigators.group(2);
                    if (!email.trim().equalsIgnoreCase(element(investigator, "Email"))) {
                        continue;
                    }
                    Matcher institute = Pattern.compile("<([A-Za-z0-9_]+:)?Institute\\b[^>]*>(.*?)</([A-Za-z0-9_]+:)?Institute>", Pattern.DOTALL).matcher(investigator);
                    String instituteXml = institute.find() ? institute.group(2) : "";
                    String person = investigator.replace(instituteXml, "");
                    Matcher partnerRef = Pattern.compile("<([A-Za-z0-9_]+:)?Partner\\b[^>]*?\\sref=\"([^\"]*)\"").matcher(investigator);
                    Matcher partner = Pattern.compile("<([A-Za-z0-9_]+:)?Partner\\b[^>]*?\\sid=\"" + Pattern.quote(partnerRef.find() ? partnerRef.group(2) : "")
                                                      + "\"[^>]*>(.*?)</([A-Za-z0-9_]+:)?Partner>", Pattern.DOTALL).matcher(xml);
                    String[][] details = {
                        { "Email", element(person, "Email") }, { "FirstName", element(person, "Name") },
                        { "Surname", element(person, "Surname") }, { "Partner", partner.find() ? element(partner.group(2), "Name") : null },
                        { "InstituteName", element(instituteXml, "Name") }, { "Department", element(instituteXml, "Department") },
                        { "Phone", element(person, "Phone") }, { "Fax", element(person, "Fax") } };
                    StringBuilder result = new StringBuilder("<Investigators><Investigator>");
                    for (String[] detail : details) {
                        if (detail[1] != null) {
                            result.append('<').append(detail[0]).append('>').append(escape(detail[1])).append("</").append(detail[0]).append('>');
                        }
                    }
                    return result.append("</Investigator></Investigators>").toString();
                }
            }
        }
        return "<Investigators/>";
    }

    private String partners() throws IOException
    {
        StringBuilder xml = new StringBuilder("<Partners>");
        Properties partners = table("partners.properties");
        for (String partner : new java.util.TreeSet<String>(partners.stringPropertyNames())) {
            xml.append("<Partner name=\"").append(escape(partner)).append("\">");
            for (String institute : partners.getProperty(partner).split(";")) {
                Matcher matcher = Pattern.compile("(.*?)\\s*\\((.*)\\)\\s*").matcher(institute);
                String name = matcher.matches() ? matcher.group(1) : institute.trim();
                String department = matcher.matches() ? matcher.group(2) : "";
                xml.append("<Institute name=\"").append(escape(name)).append("\" department=\"")
                   .append(escape(department)).append("\"/>");
            }
            xml.append("</Partner>");
        }
        return xml.append("</Partners>").toString();
    }

    /**
     * The RSS arc details (method arcDetails) or Fabry-Perot ring details (method ringDetails) as
     * JSON, with the CRC32 of the tables they are read from as checksum (only that if only_checksum
     * is "true").
     */
    private String rssDetails(String method, Map<String, Part> form) throws Exception
    {
        Map<String, Object> details = new LinkedHashMap<String, Object>();
        CRC32 checksum = new CRC32();
        boolean onlyChecksum = form.containsKey("only_checksum") && form.get("only_checksum").text().equals("true");
        switch (method) {
            case "arcDetails":
                String arcTable = rssTable("RssArcDetails.txt", "/za/ac/jaldelio/datamodel/data/RssArcDetails.txt");
                checksum.update(arcTable.getBytes(StandardCharsets.UTF_8));
                details.put("checksum", checksum.getValue());
                if (!onlyChecksum) {
                    arcDetails(arcTable, details);
                }
                break;
            case "ringDetails":
                String regions = rssTable("RssFPCalibrationRegions.csv", "/za/ac/jaldelio/rss/datamodel/data/RssFPCalibrationRegions.csv");
                String lines = rssTable("RssFPCalibrationLines.csv", "/za/ac/jaldelio/rss/datamodel/data/RssFPCalibrationLines.csv");
                checksum.update(regions.getBytes(StandardCharsets.UTF_8));
                checksum.update(lines.getBytes(StandardCharsets.UTF_8));
                details.put("checksum", checksum.getValue());
                if (!onlyChecksum) {
                    ringDetails(regions, lines, form, details);
                }
                break;
            default:
                throw new ServiceException("Unknown method: " + method);
        }
        return new ObjectMapper().writeValueAsString(details);
    }

    /**
     * The table of the given name in the data directory, else the one bundled as the given
     * resource.
     */
    private String rssTable(String name, String resource) throws Exception
    {
        File file = new File(dataDir, name);
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = PiptServerStandIn.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new ServiceException("No table " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The exposure times, allowed lamps and preferred lamps of an arc details table (sections
     * started by "# --- exposure times", "# --- allowed lamps" and "# --- preferred lamps"; lines
     * "grating, station, lamp, time", "grating, station, lamp[, lamp...]" and "grating, station,
     * lamp").
     */
    private static void arcDetails(String table, Map<String, Object> details)
    {
        List<Map<String, Object>> exposureTimes = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> allowedLamps = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> preferredLamps = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> section = null;
        for (String line : table.split("\n")) {
            line = line.trim();
            if (line.startsWith("# --- exposure times")) {
                section = exposureTimes;
            } else if (line.startsWith("# --- allowed lamps")) {
                section = allowedLamps;
            } else if (line.startsWith("# --- preferred lamps")) {
                section = preferredLamps;
            } else if (section != null && !line.isEmpty() && !line.startsWith("#")) {
                String[] parts = line.split("\\s*,\\s*");
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("grating", parts[0]);
                row.put("art_station", Integer.parseInt(parts[1]));
                if (section == allowedLamps) {
                    row.put("lamps", Arrays.asList(parts).subList(2, parts.length));
                } else {
                    row.put("lamp", parts[2]);
                }
                if (section == exposureTimes) {
                    row.put("exptime", Double.parseDouble(parts[3]));
                }
                section.add(row);
            }
        }
        details.put("exposure_times", exposureTimes);
        details.put("allowed_lamps", allowedLamps);
        details.put("preferred_lamps", preferredLamps);
    }

    /**
     * The calibration regions and lines of the ring details tables (CSV with a header row). The
     * regions' mode and valid flag are included only if with_mode and with_valid_flag are "true".
     */
    private static void ringDetails(String regionTable, String lineTable, Map<String, Part> form, Map<String, Object> details)
            throws IOException
    {
        boolean withMode = form.containsKey("with_mode") && form.get("with_mode").text().equals("true");
        boolean withValidFlag = form.containsKey("with_valid_flag") && form.get("with_valid_flag").text().equals("true");
        List<Map<String, Object>> regions = new ArrayList<Map<String, Object>>();
        for (CSVRecord record : CSVFormat.RFC4180.withFirstRecordAsHeader().parse(new StringReader(regionTable))) {
            Map<String, Object> region = new LinkedHashMap<String, Object>();
            if (withMode) {
                region.put("mode", record.get("mode"));
            }
            region.put("w_min", Double.parseDouble(record.get("w_min")));
            region.put("w_max", Double.parseDouble(record.get("w_max")));
            region.put("filter", record.get("filter"));
            region.put("line_id", Integer.parseInt(record.get("line_id")));
            if (withValidFlag) {
                region.put("valid", Boolean.parseBoolean(record.get("valid")));
            }
            regions.add(region);
        }
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        for (CSVRecord record : CSVFormat.RFC4180.withFirstRecordAsHeader().parse(new StringReader(lineTable))) {
            Map<String, Object> line = new LinkedHashMap<String, Object>();
            line.put("line_id", Integer.parseInt(record.get("line_id")));
            line.put("lamp", record.get("lamp"));
            line.put("w_line", Double.parseDouble(record.get("w_line")));
            line.put("w_obs", Double.parseDouble(record.get("w_obs")));
            line.put("rel_intensity", Integer.parseInt(record.get("rel_intensity")));
            line.put("exptime", Double.parseDouble(record.get("exptime")));
            lines.add(line);
        }
        details.put("fp_calibration_regions", regions);
        details.put("fp_calibration_lines", lines);
    }

    private void download(HttpExchange exchange) throws IOException
    {
        String query = exchange.getRequestURI().getRawQuery();
        String code = "";
        for (String parameter : (query != null ? query : "").split("&")) {
            if (parameter.startsWith("code=")) {
                code = URLDecoder.decode(parameter.substring(5), "UTF-8");
            }
        }
        File zip = new File(proposalsDir, code + ".zip");
        if (code.isEmpty() || code.contains("/") || !zip.exists()) {
            reply(exchange, 404, "text/plain", "No such proposal: " + code);
            return;
        }
        byte[] data = Files.readAllBytes(zip.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException
    {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static class ServiceException extends Exception
    {
        ServiceException(String message)
        {
            super(message);
        }
    }

    /**
     * A field of a multipart/form-data or URL encoded request.
     */
    public static class Part
    {
        public final byte[] data;

        Part(byte[] data)
        {
            this.data = data;
        }

        public String text()
        {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /**
     * Parses the fields of a multipart/form-data (or URL encoded) request body.
     */
    public static class Multipart
    {
        public static Map<String, Part> parse(HttpExchange exchange) throws IOException
        {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new HashMap<String, Part>();
            if (contentType == null || !contentType.contains("boundary=")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        parts.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                                  new Part(URLDecoder.decode(pair.substring(i + 1), "UTF-8").getBytes(StandardCharsets.UTF_8)));
                    }
                }
                return parts;
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> positions = new ArrayList<Integer>();
            for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
                positions.add(i);
            }
            for (int k = 0; k + 1 < positions.size(); k++) {
                int start = positions.get(k) + delimiter.length + 2;
                int end = positions.get(k + 1) - 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > end) {
                    continue;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                    parts.put(name.group(1), new Part(data));
                }
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from)
        {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
