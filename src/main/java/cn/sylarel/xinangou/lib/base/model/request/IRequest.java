package cn.sylarel.xinangou.lib.base.model.request;

/**
 * Marks a model exchanged with the API server.
 */
public interface IRequest {
}
