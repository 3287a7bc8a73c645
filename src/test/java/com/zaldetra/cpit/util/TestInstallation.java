package com.zaldetra.cpit.util;

import com.zaldetra.cpit.util.crypto.bcoencoder.BCOEncoder;
import com.zaldetra.cpit.util.crypto.bcoencoder.CAEncInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/**
 * The test JVM's installation folder (CPITBASE, set by the build to a folder under target/),
 * filled once per JVM by the project's own key generation, and a way to run a main in its own JVM.
 */
public final class TestInstallation {

    private static String base;

    private TestInstallation() {
    }

    public static synchronized String base() throws Exception {
        if (base == null) {
            String dir = System.getenv("CPITBASE");
            Path secure = Path.of(dir, "secure");
            if (Files.exists(secure)) {
                try (Stream<Path> paths = Files.walk(secure)) {
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            BCOEncoder.generateEncryptionKeys(BCOEncoder.getCommonKeysPath(dir));
            CAEncInfo ca = BCOEncoder.generateCaKeyAndCert(BCOEncoder.getCAKeysPath(dir));
            BCOEncoder.generateClientKeyAndCert(BCOEncoder.getClientKeysPath(dir), ca, BCOEncoder.CN_TSCO_CLIENT, "client");
            BCOEncoder.generateClientKeyAndCert(BCOEncoder.getServiceKeysPath(dir), ca, BCOEncoder.CN_TSCO_SERVICE, "service");
            base = dir;
        }
        return base;
    }

    public record Result(int exitCode, String out, String err) {
    }

    /**
     * Runs mainClass in a new JVM on the test classpath, without CPITBASE, LOCALKEY_DIR and
     * BCO_HOME unless env sets them. jvmOption may be null; stdin may be null.
     */
    public static Result fork(Map<String, String> env, String jvmOption, String stdin, Class<?> mainClass,
            String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        if (jvmOption != null) {
            command.add(jvmOption);
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(mainClass.getName());
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command);
        builder.environment().keySet().removeAll(List.of("CPITBASE", "LOCALKEY_DIR", "BCO_HOME"));
        builder.environment().putAll(env);
        Process process = builder.start();
        CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> read(process.getErrorStream()));
        try (OutputStream in = process.getOutputStream()) {
            if (stdin != null) {
                in.write(stdin.getBytes(StandardCharsets.UTF_8));
            }
        }
        String out = read(process.getInputStream());
        return new Result(process.waitFor(), out, err.get());
    }

    private static String read(InputStream in) {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
