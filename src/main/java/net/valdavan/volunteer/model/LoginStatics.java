package net.valdavan.volunteer.model;

/**
 * 登录返回的 "loginStatics"；程序只保存，不读取其内容
 */
public class LoginStatics {
}
