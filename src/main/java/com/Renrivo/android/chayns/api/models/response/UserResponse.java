/*
 * Response envelope whose payload is a single User.
 */
package com.Renrivo.android.chayns.api.models.response;

import com.Renrivo.android.chayns.api.models.User;

public class UserResponse extends BaseResponse<User> {
    public UserResponse() {
    }
}
