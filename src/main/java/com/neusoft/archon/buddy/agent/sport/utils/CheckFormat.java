package com.neusoft.archon.buddy.agent.sport.utils;

import java.util.regex.Pattern;

/**
 * 输入格式检查 for the register form.
 */
public class CheckFormat {

    private static final Pattern MAIL_PATTERN = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 邮箱格式: name@domain.tld, nothing around it */
    public boolean checkFormatMail(String mail) {
        return mail != null && MAIL_PATTERN.matcher(mail).matches();
    }
}
