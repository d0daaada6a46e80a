/*
 * Maps TCE.RelacionamentoReceitaExtra, pairing a managing unit with an extra-budgetary revenue
 * code for a reference year and month. It has no accessors, no validation constraints and no
 * import annotations.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Relacionamento das receitas extraorçamentárias da UG com o código do TCE (modelo anterior), lido por
 * ConsultaRelatorio.CODIGO_RECEITA_EXTRA_ORCAMENTARIA; o Importador não o importa.
 */
@Entity
@Table(name = "RelacionamentoReceitaExtra", schema = "TCE")
public class RelacionamentoReceitaExtra extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_RelReceitaExtra", nullable = false)
    private Integer idRelReceitaExtra;
    /**
     * Unlike the sibling entities, the year and month columns are nullable here and have no range
     * checks.
     */
    @Column(name = "dt_AnoReferencia")
    private Short anoReferencia;
    @Column(name = "dt_MesReferencia")
    private Short mesReferencia;
    /**
     * Both joins are optional and loaded lazily, so a row may lack either the code or the unit.
     */
    @JoinColumn(name = "id_CodReceitaExtra", referencedColumnName = "id_CodReceitaExtra")
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoReceitaExtra codigoReceitaExtra;
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora")
    @ManyToOne(fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public RelacionamentoReceitaExtra() {
    }
}
