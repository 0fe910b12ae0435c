package app.plugin;

/**
 * 插件标记接口
 */
public interface PlugItem {
}
