package com.evlelio.concert.presenter;

/**
 * Description：演唱会详情指示器
 */
public class ConcertDetailPresenter {

}
