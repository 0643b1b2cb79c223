package app.obd;

import java.net.InetSocketAddress;
import java.net.Socket;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.launcher.ui.LauncherUiState;
import app.metrics.Metric;
import app.metrics.MetricSet;
import app.dashboard.ReadoutPick;

/**
 * One task type with two behaviours chosen by kind: 0 from the socket constructor and 1 from the
 * job constructor. For kind 1, port carries the metric index.
 */
public final class SocketConnectTask implements Function0 {
    public final int kind;
    public final Object target;
    public final int port;
    public final Object payload;
    public final Object owner;

    // Conecta o socket no endereço e porta informados e devolve o par (entrada, saída) do
    // canal; o socket fica guardado no ViewModel.
    public SocketConnectTask(Socket socket, String host, int port, ConnectionViewModel viewModel) {
        this.kind = 0;
        this.target = socket;
        this.payload = host;
        this.port = port;
        this.owner = viewModel;
    }

    // Aplica o job a um ReadoutPick montado com a página TALL, o índice, a métrica e o
    // estado do motor lido do LauncherUiState.
    public SocketConnectTask(Function1 job, int port, Metric metric, LauncherUiState state) {
        this.kind = 1;
        this.target = job;
        this.port = port;
        this.payload = metric;
        this.owner = state;
    }

    @Override
    public Object invoke() {
        try {
            switch (kind) {
                case 0: {
                    Socket socket = (Socket) target;
                    String host = (String) payload;
                    int port = this.port;
                    ConnectionViewModel viewModel = (ConnectionViewModel) owner;
                    // Turning off Nagle before connecting makes each small write go out at once
                    // instead of waiting to be coalesced.
                    socket.setTcpNoDelay(true);
                    // Connect waits at most 5000 ms, i.e. 5 s. A timeout throws, the exception is
                    // rethrown below, and the view model is left untouched.
                    socket.connect(new InetSocketAddress(host, port), 5000);
                    viewModel.wifiSocket = socket;
                    return new Pair<>(socket.getInputStream(), socket.getOutputStream());
                }
                default: {
                    MetricSet page = MetricSet.TALL;
                    boolean engine = ((LauncherUiState) owner).getTelemetry().isEngineRunning();
                    int metricIdx = port;
                    Metric tall = (Metric) payload;
                    ReadoutPick pick = new ReadoutPick(page, metricIdx, tall, engine);
                    ((Function1) target).invoke(pick);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Repassa exceções verificadas (como as de I/O do socket) sem declará-las.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
