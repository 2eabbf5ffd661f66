/*
 * Groups a price range string with a list of price options, each a PriceDTOListDTO holding a
 * default price, an isTick value, a price string and a message. It does no computation; the outer
 * getter and setter hand over the same list reference, so changes made through one holder show in
 * the other.
 */
package com.galtarel.mine.entity.response;

import java.util.List;

/**
 * 图文价格设置
 */
public class PriceDTO {
    /*图文价格列表*/
    public List<PriceDTOListDTO> priceDTOList;
    /*图文价格*/
    public String priceRange;


    public List<PriceDTOListDTO> getPriceDTOList() {
        return priceDTOList;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceDTOList(List<PriceDTOListDTO> priceDTOList) {
        this.priceDTOList = priceDTOList;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * A static nested class, so an option can be created without any PriceDTO instance;
     * defaultPrice and isTick are nullable Integers.
     */
    public static class PriceDTOListDTO {
        public Integer getDefaultPrice() {
            return defaultPrice;
        }

        public Integer getIsTick() {
            return isTick;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceMessage() {
            return priceMessage;
        }

        public void setDefaultPrice(Integer defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public void setIsTick(Integer isTick) {
            this.isTick = isTick;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceMessage(String priceMessage) {
            this.priceMessage = priceMessage;
        }

        public Integer defaultPrice;
        public Integer isTick;
        /*价格*/
        public String price;
        public String priceMessage;

    }

}
