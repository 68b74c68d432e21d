package com.ralvitec.disneymagickingdoms;

public enum PopUpsManager$ViewState {
    E_VS_UNDEFINED(-1),
    E_VS_NOT_DOWNLOAD(0),
    E_VS_INVISIBLE(1),
    E_VS_VISIBLE(2);
    
    private final int value;

    private PopUpsManager$ViewState(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
