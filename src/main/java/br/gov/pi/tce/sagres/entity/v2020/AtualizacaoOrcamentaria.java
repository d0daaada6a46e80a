package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.math.BigDecimal;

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
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Atualização orçamentária (suplementação, crédito especial, anulação...) de uma dotação.
 */
@Entity
@Table(name = "Atualizacao_Orcamentaria", schema = "TCE")
public class AtualizacaoOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_AtualizacaoOrcamentaria", nullable = false)
    private Integer idAtualizacaoOrcamentaria;

    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    @NotNull(message = "O ano da atualização orçamentária é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Ano", nullable = false)
    private Short ano;

    @NotNull(message = "A dotação é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Dotacao", referencedColumnName = "id_Dotacao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Dotacao dotacao;

    @NotNull(message = "O tipo da alteração orçamentária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoAlteracao", referencedColumnName = "id_TipoAlteracao", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private TipoAlteracaoOrcamentaria tipoAlteracaoOrcamentaria;

    @JoinColumn(name = "id_NormaAtualizacao", referencedColumnName = "id_NormaAtualizacao")
    @ManyToOne(fetch = FetchType.LAZY)
    private NormaAtualizacao normaAtualizacao;

    @NotNull(message = "O valor da alteração é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Alteracao", nullable = false, precision = 23, scale = 2)
    private BigDecimal valor;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public AtualizacaoOrcamentaria() {
    }

    public AtualizacaoOrcamentaria(Integer idAtualizacaoOrcamentaria) {
        this.idAtualizacaoOrcamentaria = idAtualizacaoOrcamentaria;
    }

    public Integer getIdAtualizacaoOrcamentaria() {
        return idAtualizacaoOrcamentaria;
    }

    public void setIdAtualizacaoOrcamentaria(Integer idAtualizacaoOrcamentaria) {
        this.idAtualizacaoOrcamentaria = idAtualizacaoOrcamentaria;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public Short getAno() {
        return ano;
    }

    public void setAno(Short newValue) {
        Short oldValue = this.ano;
        this.ano = newValue;
        changeSupport.firePropertyChange("ano", oldValue, newValue);
    }

    public Dotacao getDotacao() {
        return dotacao;
    }

    public void setDotacao(Dotacao newValue) {
        Dotacao oldValue = this.dotacao;
        this.dotacao = newValue;
        changeSupport.firePropertyChange("dotacao", oldValue, newValue);
    }

    public TipoAlteracaoOrcamentaria getTipoAlteracaoOrcamentaria() {
        return tipoAlteracaoOrcamentaria;
    }

    public void setTipoAlteracaoOrcamentaria(TipoAlteracaoOrcamentaria newValue) {
        TipoAlteracaoOrcamentaria oldValue = this.tipoAlteracaoOrcamentaria;
        this.tipoAlteracaoOrcamentaria = newValue;
        changeSupport.firePropertyChange("tipoAlteracaoOrcamentaria", oldValue, newValue);
    }

    public NormaAtualizacao getNormaAtualizacao() {
        return normaAtualizacao;
    }

    public void setNormaAtualizacao(NormaAtualizacao newValue) {
        NormaAtualizacao oldValue = this.normaAtualizacao;
        this.normaAtualizacao = newValue;
        changeSupport.firePropertyChange("normaAtualizacao", oldValue, newValue);
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal newValue) {
        BigDecimal oldValue = this.valor;
        this.valor = newValue;
        changeSupport.firePropertyChange("valor", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdAtualizacaoOrcamentaria() != null ? getIdAtualizacaoOrcamentaria().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AtualizacaoOrcamentaria)) {
            return false;
        }
        AtualizacaoOrcamentaria other = (AtualizacaoOrcamentaria) object;
        if ((this.getIdAtualizacaoOrcamentaria() == null && other.getIdAtualizacaoOrcamentaria() != null) || (this.getIdAtualizacaoOrcamentaria() != null && !this.getIdAtualizacaoOrcamentaria().equals(other.getIdAtualizacaoOrcamentaria()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Id: " + getIdAtualizacaoOrcamentaria() + ", valor " + getValor();
    }
}
