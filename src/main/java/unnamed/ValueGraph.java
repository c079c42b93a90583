/*
 * Declares a graph whose edges each carry a value of type V. It re-declares the node, edge, degree
 * and ordering queries of BaseGraph, and adds edge-value reads, edge-value writes and a plain
 * Graph view through asGraph.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementOrder;

import java.util.Optional;
import java.util.Set;

@Beta
public interface ValueGraph<N, V> extends BaseGraph<N> {
	@Override
	Set<N> adjacentNodes(N node);

	@Override
	ElementOrder<N> nodeOrder();

	@Override
	Set<EndpointPair<N>> incidentEdges(N node);

	@Override
	int degree(N node);

	@Override
	boolean isDirected();

	V putEdgeValue(N nodeU, N nodeV, V value);

	@Override
	ElementOrder<N> edgeOrder();

	@Override
	boolean equals(Object object);

	@Override
	int hashCode();

	@Override
	int inDegree(N node);

	@Override
	int outDegree(N node);

	/**
	 * An edge can be addressed either by its two nodes or by an EndpointPair. Reads return an
	 * Optional rather than a bare value.
	 */
	Optional<V> edgeValue(N nodeU, N nodeV);

	V putEdgeValueFor(EndpointPair<N> endpoints, V value);

	@Override
	Set<EndpointPair<N>> edges();

	@Override
	boolean allowsSelfLoops();

	Optional<V> edgeValueOf(EndpointPair<N> endpoints);

	@Override
	Set<N> successors(N node);

	@Override
	Set<N> predecessors(N node);

	@Override
	Set<N> nodes();

	Graph<N> asGraph();

	@Override
	boolean hasEdgeConnecting(N nodeU, N nodeV);

	@Override
	boolean hasEdge(EndpointPair<N> endpoints);
}
