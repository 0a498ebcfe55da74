package cn.jalrimex.springboot.starter.auth;

/**
 * 认证用户
 * 注意：<br>
 * 1.原则上除抽象类、子类的构造器外，其他地方不应该随意new对象。
 * 2.子类需要遵循抽象方法的注释文档
 *
 * @param <D> 需要保存在用户会话的数据类型
 * @see cn.jalrimex.springboot.starter.auth.impl.simple.SimpleAuthUser
 */
public interface AuthUser<D> {

    /**
     * 要求在new后或者调用logout()后该状态为false，在调用login()后该状态为true
     */
    boolean isAuthenticated();

    /**
     * 要求在new后或者调用logout()后该数据为null，在调用login(D)后返回登录时传入的数据
     */
    D getData();

    /**
     * 要求在调用后该对象的isAuthenticated()返回true、getData返回data
     *
     * @param data 请求登录的用户数据
     * @return 登录成功后的凭证
     */
    Certificate login(D data);

    /**
     * 刷新登录凭证
     *
     * @return 刷新成功后的凭证
     */
    Certificate refresh();

    /**
     * 要求在调用后该对象的isAuthenticated()返回false且getData()返回数据为null
     */
    void logout();

}
