package cn.jalrimex.springboot.starter.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.jalrimex.commons.exception.ServiceException;

import java.util.List;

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
        assertEquals("hi alice", greeter.greet("alice", "secret", List.of(1)));
        assertThat(output).contains("WARN").contains("Greeter.greet.param: [\"alice\", \\, [1]]")
                .contains("Greeter.greet.result: \"hi alice\"").doesNotContain("secret");
    }

    @Test
    void serviceExceptionLogsMessageAtMethodLevelOthersAtErrorWithStack(CapturedOutput output) {
        assertThrows(NotFound.class, () -> greeter.fail(new NotFound()));
        assertThat(output).contains("WARN").contains("Greeter.fail.error: not found").doesNotContain("at cn.");

        assertThrows(IllegalStateException.class, () -> greeter.fail(new IllegalStateException("boom")));
        assertThat(output).contains("ERROR").contains("Greeter.fail.error").contains("IllegalStateException: boom")
                .contains("at cn.");
    }

    @Test
    void levelThatIsOffLogsNothing(CapturedOutput output) {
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
                            @AutoLog(mode = Mode.TO_STRING) List<Integer> list) {
            return "hi " + name;
        }

        @AutoLog(level = Level.WARN)
        public void fail(RuntimeException e) {
            throw e;
        }

        @AutoLog(level = Level.DEBUG)
        public String quiet() {
            return "quiet";
        }
    }

    static class NotFound extends ServiceException {

        NotFound() {
            super("not found");
        }
    }
}
