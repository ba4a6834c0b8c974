/*
 * Static holders for the current user info and login statistics; a null userInfo is treated as not
 * logged in.
 */
package net.valdavan.volunteer;

import net.valdavan.volunteer.model.LoginStatics;
import net.valdavan.volunteer.model.UserInfo;

public class Global {
    public static UserInfo userInfo;
    public static LoginStatics loginStatics;
}
