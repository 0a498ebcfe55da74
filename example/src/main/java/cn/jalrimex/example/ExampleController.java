/*
 * Exposes login, refresh, logout, whoami, ping and admin endpoints over the injected AuthUser.
 * /login and /refresh are @Public, so they run without a logged-in user, and the others go through
 * the interceptor's login check.
 */
package cn.jalrimex.example;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.Certificate;
import cn.jalrimex.springboot.starter.auth.annotation.Public;
import cn.jalrimex.springboot.starter.log.AutoLog;
import cn.jalrimex.springboot.starter.log.Mode;

import jakarta.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    /**
     * The AuthUser bean comes from whichever config is active.
     */
    @Resource
    private AuthUser<String> authUser;

    /**
     * 示例没有用户库，任意密码均可登录；密码不写入日志
     */
    @Public
    @AutoLog
    @PostMapping("/login")
    public Certificate login(@RequestParam String name, @AutoLog(mode = Mode.NONE) @RequestParam String password) {
        // Any password is accepted, and the name becomes the user data that /me and /admin return.
        return authUser.login(name);
    }

    @GetMapping("/me")
    public String me() {
        return authUser.getData();
    }

    @Public
    @PostMapping("/refresh")
    public Certificate refresh() {
        // Public because in token mode a user reloaded from a refresh token is not authenticated.
        return authUser.refresh();
    }

    @PostMapping("/logout")
    public void logout() {
        authUser.logout();
    }

    @GetMapping("/ping")
    public String ping() {
        return "pong";
    }

    @GetMapping("/admin")
    public String admin() {
        return "hello, " + authUser.getData();
    }

}
