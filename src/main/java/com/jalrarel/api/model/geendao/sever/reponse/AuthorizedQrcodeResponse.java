/*
 * Read-only pair of strings, a command and a QR code value, exposed through getters and printed
 * together by toString.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 授权二维码
 */
public class AuthorizedQrcodeResponse {

    private String cmd;
    private String qrcode;

    public String getCmd() {
        return cmd;
    }

    public String getQrcode() {
        return qrcode;
    }

    @Override
    public String toString() {
        return "AuthorizedQrcodeResponse{" +
                "cmd='" + cmd + '\'' +
                ", qrcode='" + qrcode + '\'' +
                '}';
    }
}
