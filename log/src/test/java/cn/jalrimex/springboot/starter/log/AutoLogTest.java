/*
 * Runs a Greeter whose methods carry @AutoLog in a Spring Boot context and checks the captured
 * console output for the param, result and error lines each call writes.
 */
package cn.jalrimex.springboot.starter.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.jalrimex.commons.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.event.Level;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.annotation.Import;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class AutoLogTest {

    @Autowired
    private Greeter greeter;

    @Test
    void callLogsParamsInTheirModesAndResult(CapturedOutput output) {
        assertEquals("hi alice", greeter.greet("alice", "secret", "hi"));
        // Parameters are logged in order, in their own modes: the name as JSON in quotes, the
        // password as a backslash, the greeting as toString. The secret itself never appears.
        assertThat(output).containsPattern("WARN .*Greeter\\.greet\\.param: \\[\"alice\", \\\\, hi]")
                .containsPattern("WARN .*Greeter\\.greet\\.result: \"hi alice\"").doesNotContain("secret");
    }

    @Test
    void serviceExceptionLogsMessageAtMethodLevelOthersAtErrorWithStack(CapturedOutput output) {
        assertThrows(NotFound.class, () -> greeter.fail(true));
        // A ServiceException logs only its message, at the method's WARN level, with no stack
        // lines.
        assertThat(output).containsPattern("WARN .*Greeter\\.fail\\.error: not found").doesNotContain("at cn.");

        assertThrows(IllegalStateException.class, () -> greeter.fail(false));
        // Any other exception logs at ERROR with its stack trace, whatever the method level.
        assertThat(output).containsPattern("ERROR .*Greeter\\.fail\\.error").contains("IllegalStateException: boom")
                .contains("at cn.");
    }

    @Test
    void levelThatIsOffLogsNothing(CapturedOutput output) {
        // DEBUG is below Spring Boot's default INFO level, so the call writes nothing.
        assertEquals("quiet", greeter.quiet());
        assertThat(output).doesNotContain("Greeter.quiet");
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import(Greeter.class)
    static class App {
    }

    static class Greeter {

        @AutoLog(level = Level.WARN)
        public String greet(String name, @AutoLog(mode = Mode.NONE) String password,
                            @AutoLog(mode = Mode.TO_STRING) String greeting) {
            return greeting + " " + name;
        }

        @AutoLog(level = Level.WARN)
        public void fail(boolean service) {
            throw service ? new NotFound() : new IllegalStateException("boom");
        }

        @AutoLog(level = Level.DEBUG)
        public String quiet() {
            return "quiet";
        }
    }

    /**
     * A ServiceException subclass, so failures of this type take the message-only path.
     */
    static class NotFound extends ServiceException {

        NotFound() {
            super("not found");
        }
    }
}
