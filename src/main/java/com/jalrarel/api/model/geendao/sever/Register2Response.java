package com.jalrarel.api.model.geendao.sever;

import com.jalrarel.api.model.geendao.sever.reponse.RegisterOfEmail;

/**
 * 邮箱注册(第二版)的结果(与第一版字段相同)
 */
public class Register2Response extends RegisterOfEmail {
}
