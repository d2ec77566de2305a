/*
 * Holds the user code and password that UspaApiService.userAuth checks. In the tests an empty
 * password is refused with a BaseException.
 */
package com.ai.bss.customer.dto;

public class UserAuthDto {
    private String useName;
    private String passWord;

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
