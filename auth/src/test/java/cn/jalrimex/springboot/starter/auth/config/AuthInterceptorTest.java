package cn.jalrimex.springboot.starter.auth.config;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.annotation.Public;
import cn.jalrimex.springboot.starter.auth.impl.simple.SimpleAuthUser;

import jakarta.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.annotation.RequestScope;

@SpringBootTest(properties = "jalrimex.auth.whitePath=/ping,/static/**")
@AutoConfigureMockMvc
class AuthInterceptorTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void whitePathsAndPublicHandlersPassAnonymousRequests() throws Exception {
        mockMvc.perform(get("/ping")).andExpect(content().string("ok"));
        mockMvc.perform(get("/static/a/b")).andExpect(content().string("ok"));
        // /public passes by its method annotation and /open by the annotation on its class.
        mockMvc.perform(get("/public")).andExpect(content().string("ok"));
        mockMvc.perform(get("/open")).andExpect(content().string("ok"));
    }

    @Test
    void anonymousRequestIsRefusedWith401() throws Exception {
        // Without X-User the user is anonymous, so the interceptor answers 401 with code 40100.
        mockMvc.perform(get("/private"))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.code").value(40100));
    }

    @Test
    void loggedInUserPassesUnlessAnAdditionRefuses() throws Exception {
        mockMvc.perform(get("/private").header("X-User", "alice")).andExpect(content().string("ok"));
        // mallory is logged in, so only the addition refuses. An AuthException built from a
        // message alone is expected to give 403 and code 40300.
        mockMvc.perform(get("/private").header("X-User", "mallory"))
                .andExpect(status().isForbidden())
                .andExpect(jsonPath("$.code").value(40300))
                .andExpect(jsonPath("$.msg").value("no mallory"));
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @Import({Controller.class, OpenController.class})
    static class App {

        /** 带X-User请求头时已登录 */
        @Bean
        @RequestScope
        AuthUser<String> authUser(HttpServletRequest request) {
            // A fresh user is built for every request, so a login never leaks from one request
            // into the next.
            SimpleAuthUser<String> authUser = new SimpleAuthUser<>();
            if (request.getHeader("X-User") != null) {
                authUser.login(request.getHeader("X-User"));
            }
            return authUser;
        }

        @Bean
        AuthAddition<String> noMallory() {
            // The addition only throws for mallory, and every other logged-in user passes.
            return (authUser, request, handler) -> {
                if ("mallory".equals(authUser.getData())) {
                    throw new AuthAddition.AuthException("no mallory");
                }
            };
        }
    }

    @RestController
    static class Controller {

        /**
         * One handler serves all three paths, so the response differs only by what the interceptor
         * decides.
         */
        @GetMapping({"/ping", "/static/a/b", "/private"})
        String ok() {
            return "ok";
        }

        @Public
        @GetMapping("/public")
        String open() {
            return "ok";
        }
    }

    @Public
    @RestController
    static class OpenController {

        @GetMapping("/open")
        String open() {
            return "ok";
        }
    }
}
