/* Stand-in for the gate machine that util/GateCommand talks to over TCP: ":23S<gateMachineNo>Bb<userId>\r" opens a
 * known gate for a user who has a room behind it ("BBsucces", else "BBfailed"); ":15S<gateMachineNo>Mm\r" answers the
 * gate's current six-digit password. */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class GateMachine implements Runnable {

    private static final String FAILED = "BBfailed";

    private final Backend backend;
    private final ServerSocket socket;
    private final List<String> openLog = Collections.synchronizedList(new ArrayList<>());

    GateMachine(Backend backend, int port) throws IOException {
        this.backend = backend;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        try {
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (IOException busy) {
            socket.close();
            throw busy;
        }
        Thread thread = new Thread(this, "gate-machine");
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    List<String> openLog() {
        return openLog;
    }

    void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "gate-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (client; InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
            ByteArrayOutputStream command = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r') {
                    command.write(c);
                    continue;
                }
                out.write(answer(command.toString(StandardCharsets.UTF_8).trim()).getBytes(StandardCharsets.UTF_8));
                out.flush();
                command.reset();
            }
        } catch (IOException ignored) {
            // the app closes the connection after the answer
        }
    }

    String answer(String command) {
        if (command.startsWith(":23S") && command.contains("Bb")) {
            String no = command.substring(4, command.indexOf("Bb"));
            String user = command.substring(command.indexOf("Bb") + 2);
            Map<String, String> gate = backend.gateByNo(no);
            if (gate != null && backend.mayOpen(gate, user)) {
                openLog.add(no + " " + user);
                return "BBsucces";
            }
            return FAILED;
        }
        if (command.startsWith(":15S") && command.endsWith("Mm")) {
            Map<String, String> gate = backend.gateByNo(command.substring(4, command.length() - 2));
            return gate == null ? FAILED : Backend.dynamicPassword(gate, System.currentTimeMillis());
        }
        return FAILED;
    }
}
