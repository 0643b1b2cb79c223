/*
 * STAND-IN for the OBD-II adapter (a device these machines lack): a small ELM327-style adapter on a
 * simulated car, listening on TCP at 127.0.0.1 like a Wi-Fi adapter does. It answers the AT commands
 * of an ELM327 v1.5 (reset banner, echo, linefeeds, spaces, headers, protocol select and memory, AT@1,
 * ATRV, ATDPN) and OBD modes 01/02/03/04/07/09/0A on ISO 15765-4 CAN 11/500 (multi-frame replies with
 * "0:"/"1:" segments, "NO DATA", "7F" negative replies). The car's values change as it drives a loop
 * (idle, accelerate, cruise, brake); it holds stored/pending/permanent fault codes that mode 04 clears
 * while the engine is off (refused with 7F 04 22 while it turns), and a VIN. Tests may hold the car at
 * one speed and set the coolant temperature.
 *
 * Standalone: java stubs/elm327/Elm327Stub.java [port] (default 35000; 0 = any free port).
 * Tests: new Elm327Stub(0).start(), then point the app's Wi-Fi host/port settings at 127.0.0.1:getPort().
 */
package elm327;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Elm327Stub implements AutoCloseable {
    public static final String VIN = "9BWAB45U0LT123456";

    private final ServerSocket server;
    private final long startedAt = System.nanoTime();
    private volatile boolean engineRunning = true;
    private volatile boolean ignitionOn = true;
    private volatile Double heldSpeed;
    private volatile Double coolantOverride;
    private final List<Integer> storedCodes = new ArrayList<>(List.of(0x0300, 0x0171));
    private final List<Integer> pendingCodes = new ArrayList<>(List.of(0x0420));
    private final List<Integer> permanentCodes = new ArrayList<>(List.of(0x0300));
    private int warmUpsSinceClear = 3;
    private int kmSinceClear = 40;
    private int freezeCode = 0x0300;

    public Elm327Stub(int port) throws IOException {
        server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Engine off = key on, car answering, rpm 0 (mode 04 is then accepted). */
    public void setEngineRunning(boolean running) {
        engineRunning = running;
    }

    /** Holds the car at [kmh] instead of driving the loop; null drives the loop again. */
    public void holdSpeed(Double kmh) {
        heldSpeed = kmh;
    }

    /** Sets the coolant temperature (e.g. an overheating engine); null = the normal warm-up. */
    public void setCoolant(Double celsius) {
        coolantOverride = celsius;
    }

    /** Ignition off = the adapter answers AT commands but the car answers nothing. */
    public void setIgnitionOn(boolean on) {
        ignitionOn = on;
    }

    public synchronized List<Integer> storedCodes() {
        return new ArrayList<>(storedCodes);
    }

    public Elm327Stub start() {
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread session = new Thread(() -> serve(client), "elm327-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "elm327-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    // ---- one client: the ELM327 command interpreter -------------------------------------------

    private static final class Session {
        boolean echo = true, linefeeds = true, spaces = true, headers = false;
        char protocol = '0';
        boolean protocolAuto = true;
        boolean protocolFound = false;
    }

    private void serve(Socket client) {
        Session s = new Session();
        try (Socket socket = client; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            StringBuilder line = new StringBuilder();
            int b;
            while ((b = in.read()) >= 0) {
                if (b == '\r' || b == '\n') {
                    if (line.length() == 0 && b == '\n') continue;
                    String command = line.toString();
                    line.setLength(0);
                    String reply = execute(s, command);
                    String eol = s.linefeeds ? "\r\n" : "\r";
                    StringBuilder o = new StringBuilder();
                    if (s.echo) o.append(command).append(eol);
                    o.append(reply.replace("\n", eol)).append(eol).append(eol).append('>');
                    out.write(o.toString().getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } else {
                    line.append((char) b);
                }
            }
        } catch (IOException ignored) {
            // client went away
        }
    }

    String execute(Session s, String raw) {
        String cmd = raw.replace(" ", "").toUpperCase(Locale.ROOT);
        if (cmd.isEmpty()) return "?";
        if (cmd.startsWith("AT")) return at(s, cmd.substring(2));
        if (!cmd.matches("[0-9A-F]+")) return "?";
        // a trailing single digit is the number of answers to wait for ("010C1"): accepted and dropped
        if (cmd.length() % 2 != 0) cmd = cmd.substring(0, cmd.length() - 1);
        if (cmd.isEmpty()) return "?";
        if (!ignitionOn) {
            s.protocolFound = false;
            return (s.protocolAuto && !s.protocolFound ? "SEARCHING...\n" : "") + "UNABLE TO CONNECT";
        }
        String prefix = s.protocolAuto && !s.protocolFound ? "SEARCHING...\n" : "";
        s.protocolFound = true;
        if (s.protocol == '0') s.protocol = '6';
        byte[] reply = obd(cmd);
        if (reply == null) return prefix + "NO DATA";
        return prefix + format(s, reply);
    }

    private String at(Session s, String a) {
        switch (a) {
            case "Z": s.echo = true; s.linefeeds = true; s.spaces = true; s.headers = false; s.protocolFound = false;
                return "\nELM327 v1.5";
            case "WS": return "\nELM327 v1.5";
            case "I": return "ELM327 v1.5";
            case "@1": return "OBDII to RS232 Interpreter";
            case "E0": s.echo = false; return "OK";
            case "E1": s.echo = true; return "OK";
            case "L0": s.linefeeds = false; return "OK";
            case "L1": s.linefeeds = true; return "OK";
            case "S0": s.spaces = false; return "OK";
            case "S1": s.spaces = true; return "OK";
            case "H0": s.headers = false; return "OK";
            case "H1": s.headers = true; return "OK";
            case "D": case "PC": case "AT0": case "AT1": case "AT2": case "CAF1": case "M0": return "OK";
            case "RV": return String.format(Locale.ROOT, "%.1fV", voltage());
            case "DP": return (s.protocolAuto ? "AUTO, " : "") + "ISO 15765-4 (CAN 11/500)";
            case "DPN": return (s.protocolAuto ? "A" : "") + s.protocol;
            default:
                if (a.startsWith("SPA") && a.length() == 4) { s.protocol = a.charAt(3); s.protocolAuto = true; s.protocolFound = false; return "OK"; }
                if (a.startsWith("SP") && a.length() == 3) { s.protocol = a.charAt(2); s.protocolAuto = a.charAt(2) == '0'; s.protocolFound = false; return "OK"; }
                if (a.startsWith("ST") || a.startsWith("TP")) return "OK";
                return "?";
        }
    }

    /** CAN 11-bit formatting: single frame up to 7 bytes, else "LLL" + "n:" segments (ISO-TP). */
    private static String format(Session s, byte[] data) {
        String sep = s.spaces ? " " : "";
        StringBuilder o = new StringBuilder();
        if (data.length <= 7) {
            if (s.headers) o.append("7E8").append(sep).append(hex(data.length)).append(sep);
            return o.append(hexJoin(data, 0, data.length, sep)).toString();
        }
        if (!s.headers) o.append(String.format("%03X", data.length)).append('\n');
        int offset = 0, seq = 0;
        while (offset < data.length) {
            int n = Math.min(seq == 0 ? 6 : 7, data.length - offset);
            if (s.headers) {
                o.append("7E8").append(sep);
                o.append(seq == 0 ? "1" + String.format("%X", data.length >> 8) + sep + hex(data.length & 0xFF) : hex(0x20 | (seq & 0xF))).append(sep);
            } else {
                o.append(String.format("%X", seq & 0xF)).append(':').append(sep);
            }
            o.append(hexJoin(data, offset, n, sep));
            // real adapters pad the last frame to 8 bytes with 00 or AA / 55
            for (int i = n; i < (seq == 0 ? 6 : 7); i++) o.append(sep).append("00");
            offset += n;
            seq++;
            if (offset < data.length) o.append('\n');
        }
        return o.toString();
    }

    private static String hex(int b) {
        return String.format("%02X", b & 0xFF);
    }

    private static String hexJoin(byte[] d, int from, int n, String sep) {
        StringBuilder o = new StringBuilder();
        for (int i = 0; i < n; i++) {
            if (i > 0) o.append(sep);
            o.append(hex(d[from + i]));
        }
        return o.toString();
    }

    // ---- the simulated car ---------------------------------------------------------------------

    private double seconds() {
        return (System.nanoTime() - startedAt) / 1e9;
    }

    /** Speed in km/h over a 60 s loop: 10 s idle, 15 s accelerating to 100, 20 s cruise, 15 s braking. */
    double speed() {
        if (!engineRunning) return 0;
        if (heldSpeed != null) return heldSpeed;
        double t = seconds() % 60.0;
        if (t < 10) return 0;
        if (t < 25) return (t - 10) / 15.0 * 100.0;
        if (t < 45) return 100 + 3 * Math.sin(t);
        return (60 - t) / 15.0 * 100.0;
    }

    double rpm() {
        if (!engineRunning) return 0;
        double v = speed();
        if (v < 1) return 820 + 20 * Math.sin(seconds() * 3);
        int gear = v < 20 ? 1 : v < 40 ? 2 : v < 60 ? 3 : v < 85 ? 4 : 5;
        double[] ratio = {0, 130, 75, 50, 38, 30};
        return Math.max(900, v * ratio[gear]);
    }

    double coolant() {
        if (coolantOverride != null) return coolantOverride;
        if (!engineRunning) return 60;
        return Math.min(90, 40 + seconds() * 2);
    }

    double load() {
        if (!engineRunning) return 0;
        double t = seconds() % 60.0;
        return t >= 10 && t < 25 ? 70 : t >= 45 ? 10 : 30;
    }

    double maf() {
        return engineRunning ? rpm() / 1000.0 * load() / 10.0 + 1.5 : 0;
    }

    /** Fuel rate in L/h from the air flow (14.7:1, 0.74 kg/L); none while braking (fuel cut). */
    double fuelRate() {
        if (!engineRunning) return 0;
        double t = seconds() % 60.0;
        if (heldSpeed == null && t >= 45) return 0;
        return maf() * 3600 / (14.7 * 740);
    }

    double voltage() {
        return engineRunning ? 14.2 : 12.5;
    }

    double fuelLevel() {
        return Math.max(5, 62 - seconds() / 120.0);
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** Reply bytes to one OBD request, or null for NO DATA. */
    synchronized byte[] obd(String cmd) {
        int mode = Integer.parseInt(cmd.substring(0, 2), 16);
        switch (mode) {
            case 0x01: {
                // up to 6 PIDs in one request; the reply lists each PID with its data
                byte[] out = bytes(0x41);
                boolean any = false;
                for (int i = 2; i + 2 <= cmd.length(); i += 2) {
                    int pid = Integer.parseInt(cmd.substring(i, i + 2), 16);
                    byte[] d = pid01(pid);
                    if (d == null) continue;
                    out = concat(concat(out, bytes(pid)), d);
                    any = true;
                }
                return any ? out : null;
            }
            case 0x02: {
                if (cmd.length() < 6) return null;
                int pid = Integer.parseInt(cmd.substring(2, 4), 16);
                int frame = Integer.parseInt(cmd.substring(4, 6), 16);
                if (frame != 0 || freezeCode == 0) return null;
                byte[] d = pid == 0x02 ? bytes(freezeCode >> 8, freezeCode & 0xFF) : pid01(pid);
                return d == null ? null : concat(bytes(0x42, pid, 0x00), d);
            }
            case 0x03: return codes(0x43, storedCodes);
            case 0x07: return codes(0x47, pendingCodes);
            case 0x0A: return codes(0x4A, permanentCodes);
            case 0x04:
                if (engineRunning) return bytes(0x7F, 0x04, 0x22);
                storedCodes.clear();
                pendingCodes.clear();
                freezeCode = 0;
                warmUpsSinceClear = 0;
                kmSinceClear = 0;
                return bytes(0x44);
            case 0x09: {
                if (cmd.length() < 4) return null;
                int pid = Integer.parseInt(cmd.substring(2, 4), 16);
                if (pid == 0x00) return bytes(0x49, 0x00, 0x40, 0x00, 0x00, 0x00);
                if (pid == 0x02) return concat(bytes(0x49, 0x02, 0x01), VIN.getBytes(StandardCharsets.US_ASCII));
                return null;
            }
            default:
                return bytes(0x7F, mode, 0x11);
        }
    }

    private static byte[] codes(int header, List<Integer> list) {
        byte[] out = bytes(header, list.size());
        for (int c : list) out = concat(out, bytes(c >> 8, c & 0xFF));
        return out;
    }

    /** Mode 01 data bytes of one PID, or null when this car does not support it. */
    private byte[] pid01(int pid) {
        int rpm4 = (int) Math.round(rpm() * 4);
        switch (pid) {
            case 0x00: return bytes(0xBE, 0x3F, 0xA8, 0x13); // 01-07,0B-10,11,13,15,1C,1F,20
            case 0x20: return bytes(0x80, 0x03, 0xE0, 0x01); // 21,2F-33,40
            case 0x40: return bytes(0x44, 0x00, 0xC0, 0x04); // 42,46,51,52,5E
            case 0x01: {
                int n = storedCodes.size();
                return bytes((n > 0 ? 0x80 : 0) | n, 0x07, 0x65, 0x00);
            }
            case 0x03: return bytes(engineRunning ? 0x02 : 0x01, 0x00);
            case 0x04: return bytes((int) Math.round(load() * 255 / 100));
            case 0x05: return bytes((int) Math.round(coolant()) + 40);
            case 0x06: return bytes(0x82);
            case 0x07: return bytes(0x7C);
            case 0x0B: return bytes(engineRunning ? 30 + (int) load() : 94);
            case 0x0C: return bytes(rpm4 >> 8, rpm4 & 0xFF);
            case 0x0D: return bytes((int) Math.round(speed()));
            case 0x0E: return bytes(128 + 20);
            case 0x0F: return bytes(35 + 40);
            case 0x10: {
                int m = (int) Math.round(maf() * 100);
                return bytes(m >> 8, m & 0xFF);
            }
            case 0x11: return bytes((int) Math.round((engineRunning ? 15 + load() / 2 : 0) * 255 / 100));
            case 0x13: return bytes(0x03);
            case 0x15: return bytes(0x5A, 0x80);
            case 0x1C: return bytes(29); // OBDBr-2
            case 0x1F: {
                int sec = engineRunning ? (int) seconds() : 0;
                return bytes(sec >> 8, sec & 0xFF);
            }
            case 0x21: return bytes(0x00, storedCodes.isEmpty() ? 0 : 12);
            case 0x2F: return bytes((int) Math.round(fuelLevel() * 255 / 100));
            case 0x30: return bytes(warmUpsSinceClear);
            case 0x31: return bytes(kmSinceClear >> 8, kmSinceClear & 0xFF);
            case 0x32: return bytes(0x00, 0x00);
            case 0x33: return bytes(94);
            case 0x42: {
                int mv = (int) Math.round(voltage() * 1000);
                return bytes(mv >> 8, mv & 0xFF);
            }
            case 0x46: return bytes(25 + 40);
            case 0x51: return bytes(0x08); // flex: ethanol/gasoline
            case 0x52: return bytes(69); // 27 % ethanol
            case 0x5E: {
                int r = (int) Math.round(fuelRate() * 20);
                return bytes(r >> 8, r & 0xFF);
            }
            default: return null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 35000;
        Elm327Stub stub = new Elm327Stub(port).start();
        System.out.println("ELM327 stand-in listening on 127.0.0.1:" + stub.getPort() + " (Ctrl-C to stop)");
        Thread.currentThread().join();
    }
}
