package app.ad.display.base;

/**
 * 广告展示类的基类
 */
public abstract class BaseAdPresenter {
}
